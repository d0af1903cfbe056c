/*
 * Runs Bean Validation on an object and turns any violations into a BaseResult error.
 */
package com.dorvorio.themis.basicdata.util;

import com.dorvorio.themis.basicdata.constant.BasicDataConstant;
import com.dorvorio.themis.basicdata.dto.BaseResult;

import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * 数据校验工具类
 */
public class ValidatorUtil {

    /**
     * The factory is built once when the class loads, and the Validator is shared by all calls.
     */
    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * 校验通过返回SUCCESS，否则返回ERROR及违反的校验信息（以;分隔）
     */
    public static BaseResult validate(Object object) {
        Set<ConstraintViolation<Object>> violations = VALIDATOR.validate(object);
        if (violations.isEmpty()) {
            return new BaseResult(BasicDataConstant.EC_SUCCESS);
        }
        // Sorting makes the text independent of the set's iteration order: messages "b" and "a"
        // always come out as "a;b".
        return new BaseResult(BasicDataConstant.EC_ERROR, violations.stream().map(ConstraintViolation::getMessage)
                .sorted().collect(Collectors.joining(";")));
    }
}
