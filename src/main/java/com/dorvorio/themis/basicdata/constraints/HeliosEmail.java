/*
 * Declares a runtime Bean Validation email constraint for fields or getters. HeliosEmailValidator
 * applies the inclusive min and max length bounds and then the format check.
 */
package com.dorvorio.themis.basicdata.constraints;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 邮箱验证
 */
@Target({ElementType.METHOD,ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = HeliosEmailValidator.class)
public @interface HeliosEmail {
    int min() default 0;

    int max() default Integer.MAX_VALUE;

    String message() default "邮箱需要符合邮箱格式";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
