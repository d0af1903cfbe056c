/*
 * Extends BaseResult with the department DTO that was checked, built empty or from an error code
 * with an optional message.
 */
package com.dorvorio.themis.basicdata.dto;

import lombok.Data;

@Data
public class DeptCheckResult extends BaseResult{

    private DepartmentDTO deptDTO;

    public DeptCheckResult() {
    }

    public DeptCheckResult(String errorCode, String message) {
        super(errorCode, message);
    }

    public DeptCheckResult(String errorCode) {
        super(errorCode);
    }
}
