/*
 * Declares a class-level constraint, checked by HeliosMobileValidator, that compares an object's
 * mobile number length with the length required by its country.
 */
package com.dorvorio.themis.basicdata.constraints;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 验证手机号长度
 */
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = HeliosMobileValidator.class)
public @interface HeliosMobile {

    /**
     * 国籍字段名
     */
    String basisField() default "countryCode";

    // The message names countryCode because the validator reads the country from that DTO getter.
    String message() default "手机号需要符合countryCode指定国家格式";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
