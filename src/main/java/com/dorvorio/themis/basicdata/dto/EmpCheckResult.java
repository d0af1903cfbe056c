/*
 * Same shape as the department result but carries an EmployeeDTO, with no message constructor.
 */
package com.dorvorio.themis.basicdata.dto;

import lombok.Data;

@Data
public class EmpCheckResult extends BaseResult {

    private EmployeeDTO empDTO;

    public EmpCheckResult() {
    }

    public EmpCheckResult(String errorCode) {
        super(errorCode);
    }

}
