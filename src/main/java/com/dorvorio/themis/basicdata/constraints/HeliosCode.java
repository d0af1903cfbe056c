/*
 * Declares a runtime Bean Validation constraint for code strings on fields or getters.
 * HeliosCodeValidator checks it using the min and max length bounds declared below.
 */
package com.dorvorio.themis.basicdata.constraints;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 验证编码合法性
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = HeliosCodeValidator.class)
public @interface HeliosCode {
    // With the default of 0, a null or empty value passes without any length or pattern check.
    int min() default 0;

    int max() default Integer.MAX_VALUE;

    String message() default "编码不能为空长度不能超过36且不能包含中文";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
