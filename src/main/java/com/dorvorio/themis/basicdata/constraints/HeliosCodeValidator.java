/*
 * Checks a string against the length bounds copied from a HeliosCode annotation, then against
 * PatternMatcherUtil.commonCodeCheck. initialize must run before isValid so that the bounds are
 * set.
 */
package com.dorvorio.themis.basicdata.constraints;

import com.dorvorio.themis.basicdata.util.PatternMatcherUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.util.StringUtils;

public class HeliosCodeValidator implements ConstraintValidator<HeliosCode,String> {

    private int min;
    private int max;

    @Override
    public void initialize(HeliosCode constraintAnnotation) {
        this.min=constraintAnnotation.min();
        this.max=constraintAnnotation.max();
    }

    @Override
    public boolean isValid(String s, ConstraintValidatorContext constraintValidatorContext) {
        if(null==s){
            s="";
        }
        // Null is turned into empty first, so null and empty both pass only when min is 0; with
        // min 1, an empty value fails the length check.
        if(StringUtils.isEmpty(s)&&min==0){
            return true;
        }
        int length = s.length();
        // Both bounds are inclusive: with min 1 and max 36, a 36-character code reaches the
        // pattern check and a 37-character one returns false.
        if(length>=this.min&&length<=this.max){
            return PatternMatcherUtil.commonCodeCheck(s);
        }
        return false;
    }
}
