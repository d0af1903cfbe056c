/*
 * Forwards reflection calls to the MyBatis-Plus toolkit class of the same simple name, so callers
 * in this package need no fully qualified name.
 */
package com.dorvorio.themis.basicdata.config.mybatisplus;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 反射工具类，字段及其值取自MyBatis-Plus的同名工具，包括父类字段
 */
public class ReflectionKit {

    /**
     * 通过getter获取属性值
     */
    public static Object getFieldValue(Object entity, String property) {
        return com.baomidou.mybatisplus.toolkit.ReflectionKit.getMethodValue(entity, property);
    }

    public static Map<String, Field> getFieldMap(Class<?> clazz) {
        // The map comes back from the library call as is.
        return com.baomidou.mybatisplus.toolkit.ReflectionKit.getFieldMap(clazz);
    }
}
