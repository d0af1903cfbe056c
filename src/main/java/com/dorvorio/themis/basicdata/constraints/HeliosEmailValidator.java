/*
 * Validates an email string in two steps: its length must lie within the HeliosEmail bounds, then
 * PatternMatcherUtil.checkEmail decides.
 */
package com.dorvorio.themis.basicdata.constraints;

import com.dorvorio.themis.basicdata.util.PatternMatcherUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class HeliosEmailValidator implements ConstraintValidator<HeliosEmail, String> {
    private int min;
    private int max;

    @Override
    public void initialize(HeliosEmail constraintAnnotation) {
        this.min = constraintAnnotation.min();
        this.max = constraintAnnotation.max();
    }

    @Override
    public boolean isValid(String s, ConstraintValidatorContext constraintValidatorContext) {
        // Null becomes empty, so with min 0 it still goes to checkEmail rather than passing
        // outright as in HeliosCodeValidator; the result then rests on that check.
        if (null == s) {
            s = "";
        }
        if (this.min > s.length() || this.max < s.length()) {
            return false;
        }
        return PatternMatcherUtil.checkEmail(s);
    }
}
