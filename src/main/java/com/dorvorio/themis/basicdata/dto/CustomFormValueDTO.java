package com.dorvorio.themis.basicdata.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 扩展字段值
 */
@Data
public class CustomFormValueDTO implements Serializable {

    /**
     * 扩展字段编码
     */
    private String fieldCode;

    /**
     * 扩展字段值
     */
    private String value;
}
