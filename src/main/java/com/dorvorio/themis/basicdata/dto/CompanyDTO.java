/*
 * Company record handed in by a host and keyed by its companyCode. Its toString is fastjson JSON
 * that keeps null fields and writes enums through toString. BaseDTO hashes that text for its
 * checksum, so changing any field, even from null to a value, changes the checksum.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

import lombok.Data;

/**
 * 公司信息DTO
 */
@Data
public class CompanyDTO extends BaseDTO {

    /**
     * 公司代码
     */
    private String companyCode;

    /**
     * 公司名称
     */
    private String name;

    /**
     * 上级公司代码
     */
    private String parentCompanyCode;

    /**
     * 法人实体代码
     */
    private String legalEntityCode;

    /**
     * 是否启用
     */
    private Boolean enabled;

    private List<CustomFormValueDTO> customFormValues;

    @Override
    @JSONField(serialize = false)
    public String getUniqueKey() {
        // The key is kept out of the JSON, so companyCode appears there only once.
        return this.companyCode;
    }

    @Override
    public String toString() {
        // WriteMapNullValue writes "customFormValues":null and similar entries instead of dropping
        // them, so a field cleared to null still changes the checksum.
        return JSONObject.toJSONString(this,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteEnumUsingToString);
    }
}
