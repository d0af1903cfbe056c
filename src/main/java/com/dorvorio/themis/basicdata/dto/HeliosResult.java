/*
 * Adds a typed payload and the OID of a newly created record to BaseResult; equals and hashCode
 * also compare the parent's code and message.
 */
package com.dorvorio.themis.basicdata.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 汇联易接口返回结果
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class HeliosResult<T> extends BaseResult {

    private T data;

    /**
     * 新建数据的OID
     */
    private String oid;

    public HeliosResult(String errorCode) {
        super(errorCode);
    }
}
