/*
 * Carries a cost center item, its set of books, an association mode and the employee IDs and
 * customer department numbers to associate, and prints itself as JSON.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dorvorio.themis.basicdata.enun.AssociateModeEnum;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CostCenterItemAssociateDTO implements Serializable {

    private String costCenterCode;

    private String costCenterName;

    @JSONField(name = "code")
    private String costCenterItemCode;

    private String setOfBooksCode;

    private AssociateModeEnum mode;

    private List<String> employeeIds;

    private List<String> custDeptNumbers;

    /**
     * Leaves costCenterCode and both ID lists null until they are set through the Lombok setters.
     */
    public CostCenterItemAssociateDTO(String costCenterName, String costCenterItemCode, String setOfBooksCode,
            AssociateModeEnum mode) {
        this.costCenterName = costCenterName;
        this.costCenterItemCode = costCenterItemCode;
        this.setOfBooksCode = setOfBooksCode;
        this.mode = mode;
    }

    @Override
    public String toString() {
        // WriteMapNullValue keeps null fields as explicit nulls, and enums print their toString
        // value.
        return JSONObject.toJSONString(this,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteEnumUsingToString);
    }

}
