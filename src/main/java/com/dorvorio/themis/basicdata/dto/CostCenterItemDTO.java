/*
 * Describes one cost center item, with Bean Validation rules on its codes, names, manager ID and
 * primary department, and fastjson settings that rename several fields and write the parent item
 * and secondary departments through custom serializers. Two derived getters, a short item view and
 * a unique key, are left out of JSON and marked Transient. toString prints the whole object as
 * JSON with null fields included.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dorvorio.themis.basicdata.constant.ValidationConsant;
import com.dorvorio.themis.basicdata.constraints.HeliosCode;
import com.dorvorio.themis.basicdata.serializer.ListToStringWithCommaSerializer;
import com.dorvorio.themis.basicdata.serializer.ParentCostCenterItemSerializer;

import java.beans.Transient;
import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @desc 成本中心项DTO
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class CostCenterItemDTO extends BaseDTO {

    private static final Logger log = LoggerFactory.getLogger(CostCenterItemDTO.class);

    @Pattern(regexp = ValidationConsant.COST_ENTER_CODE_REG, message = ValidationConsant.COST_ENTER_CODE_MSG)
    private String costCenterCode;

    @Size(max = ValidationConsant.COST_ENTER_NAME_MAX, message = ValidationConsant.COST_ENTER_NAME_MSG)
    private String costCenterName;

    @Pattern(regexp = ValidationConsant.COST_ENTER_ITEM_CODE_REG,
            message = ValidationConsant.COST_ENTER_ITEM_CODE_MSG)
    @JSONField(name = "code")
    private String costCenterItemCode;

    @Size(min = ValidationConsant.COST_ENTER_ITEM_NAME_MIN, max = ValidationConsant.COST_ENTER_ITEM_NAME_MAX, message = ValidationConsant.COST_ENTER_ITEM_NAME_MSG)
    @JSONField(name = "name")
    private String costCenterItemName;

    @Size(max = ValidationConsant.EMP_ID_MAX, message = ValidationConsant.COST_CENTER_MANAGER_ID_MSG)
    private String managerEmployeeId;

    /**
     * Written under the key parentCostCenterItemCode, with its value produced by
     * ParentCostCenterItemSerializer.
     */
    @JSONField(name = "parentCostCenterItemCode", serializeUsing = ParentCostCenterItemSerializer.class)
    private ShortCostCenterItemDTO parentCostCenterItem;

    private Boolean allTenant;

    private List<String> companyCodes;

    /**
     * Exposed in JSON as "public", because public is a Java keyword and cannot be a field name.
     */
    @JSONField(name = "public")
    private Boolean publiced;

    @HeliosCode(max = ValidationConsant.DETP_CODE_MAX, message = ValidationConsant.OTHER_DETP_CODE_MSG)
    private String primaryDepartment;

    /**
     * Its JSON value is produced by ListToStringWithCommaSerializer.
     */
    @JSONField(serializeUsing = ListToStringWithCommaSerializer.class)
    private List<String> secondaryDepartment;

    private Integer sequenceNumber;

    @Pattern(regexp = ValidationConsant.SET_OF_BOOKS_CODE_REG,
            message = ValidationConsant.SET_OF_BOOKS_CODE_MSG)
    private String setOfBooksCode;

    private List<CustomFormValueDTO> customFormValues;

    private List<CostCenterItemUserDTO> associateUsers;

    private List<String> associateDepts;

    @NotNull(message = "成本中心项状态不能为空")
    private Boolean enabled;


    /**
     * Builds a new ShortCostCenterItemDTO on each call from the center code and name, item code
     * and set of books code. It is excluded from JSON and marked Transient so bean tools skip it.
     */
    @JSONField(serialize = false)
    @Transient
    public ShortCostCenterItemDTO getShortCostCenterItemDTO() {
        return new ShortCostCenterItemDTO(costCenterCode, costCenterName,
                costCenterItemCode, setOfBooksCode);
    }
    @Override
    @JSONField(serialize = false)
    @Transient
    public String getUniqueKey() {
        // Plain concatenation with no separator, so center code "CC1" with item code "01" yields
        // "CC101", and a null part appears as the text "null".
        return costCenterCode + costCenterItemCode;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteEnumUsingToString);
    }

}
