/*
 * An error code plus an optional message; the one-argument constructor leaves the message null, as
 * ValidatorUtil's success path uses.
 */
package com.dorvorio.themis.basicdata.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 处理结果
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaseResult implements Serializable {

    private String errorCode;

    private String message;

    public BaseResult(String errorCode) {
        this.errorCode = errorCode;
    }
}
