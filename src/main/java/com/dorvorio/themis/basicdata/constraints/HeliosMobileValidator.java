/*
 * Validates an EmployeeDTO as a whole, because the rule needs two of its fields: the mobile
 * number's length must equal the mobile length set on its CountryEnum.
 */
package com.dorvorio.themis.basicdata.constraints;

import com.dorvorio.themis.basicdata.dto.EmployeeDTO;
import com.dorvorio.themis.basicdata.enun.CountryEnum;
import com.dorvorio.themis.basicdata.util.StringUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class HeliosMobileValidator implements ConstraintValidator<HeliosMobile, EmployeeDTO> {
    private String basisField;

    @Override
    public void initialize(HeliosMobile constraintAnnotation) {
        this.basisField = constraintAnnotation.basisField();
    }

    @Override
    public boolean isValid(EmployeeDTO employeeDTO, ConstraintValidatorContext constraintValidatorContext) {
        CountryEnum country = employeeDTO.getCountryCode();
        String mobile = employeeDTO.getMobile();

        // With no country given, CN is used, so CN's length rule applies.
        if (null == country) {
            country = CountryEnum.CN;
        }
        // A required length of 0 means the country has no length rule, so any mobile passes.
        if (0 == country.getMobileLength()) {
            return true;
        }
        // A blank mobile passes; only a non-blank one is compared, so if the required length were
        // 11, an 11-character number passes and a 10-character one fails.
        if (StringUtil.isNotBlank(mobile)) {
            if (country.getMobileLength() == mobile.length()) {
                return true;
            }
            return false;
        }
        return true;
    }
}
