/*
 * Precompiled regular-expression checks for codes and e-mail addresses.
 */
package com.dorvorio.themis.basicdata.util;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class PatternMatcherUtil {

    private static final Pattern COMMON_CODE = Pattern.compile("[^\\u4e00-\\u9fa5]*");

    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    /**
     * 编码不能包含中文
     */
    public static boolean commonCodeCheck(String code) {
        return COMMON_CODE.matcher(code).matches();
    }

    public static boolean checkEmail(String email) {
        return EMAIL.matcher(email).matches();
    }
}
