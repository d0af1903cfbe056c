/*
 * Check result carrying a BaseResult error code and the checked item.
 */
package com.dorvorio.themis.basicdata.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @desc 返回结果DTO
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class CostCenterItemCheckResult extends BaseResult {

    private CostCenterItemDTO itemDTO;

    public CostCenterItemCheckResult() {
    }

    /**
     * Passes the error code to BaseResult, and itemDTO stays null.
     */
    public CostCenterItemCheckResult(String errorCode) {
        super(errorCode);
    }

}
