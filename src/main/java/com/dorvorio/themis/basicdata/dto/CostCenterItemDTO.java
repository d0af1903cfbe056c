package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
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

    @Pattern(regexp = "[^\\u4e00-\\u9fa5]{1,36}", message = "成本中心编码不能为空，长度不能超过36且不能包含中文")
    private String costCenterCode;

    @Size(max = 100, message = "成本中心名称不能为空且长度不能超过100")
    private String costCenterName;

    /**
     * Accepts 1 to 36 characters from letters, digits and ~!@#$%^&*()_+ only.
     */
    @Pattern(regexp = "[a-zA-Z0-9~!@#$%^&*()_+]{1,36}",
            message = "成本中心项编码不能为空，长度不超过36且只能包含a-zA-Z~!@#$%^&*()_+字符")
    @JSONField(name = "code")
    private String costCenterItemCode;

    /**
     * min = 1 rejects an empty name.
     */
    @Size(min = 1, max = 100, message = "成本中心项名称不能为空且长度不能超过100")
    @JSONField(name = "name")
    private String costCenterItemName;

    @Size(max = 20, message = "成本中项管理员工号长度不能超过20位")
    private String managerEmployeeId;

    @JSONField(name = "parentCostCenterItemCode", serializeUsing = ParentCostCenterItemSerializer.class)
    private ShortCostCenterItemDTO parentCostCenterItem;

    private Boolean allTenant;

    private List<String> companyCodes;

    /**
     * Mapped to "public" because that word cannot be a Java field name.
     */
    @JSONField(name = "public")
    private Boolean publiced;

    @HeliosCode(max = 100, message = "父部门编码长度不能超过100且不能包含中文")
    private String primaryDepartment;

    @JSONField(serializeUsing = ListToStringWithCommaSerializer.class)
    private List<String> secondaryDepartment;

    private Integer sequenceNumber;

    @Pattern(regexp = "[a-zA-Z0-9_]{1,36}",
            message = "账套编码编码不能为空，长度不能超过36且只能输入数字、字母、下划线")
    private String setOfBooksCode;

    private List<CustomFormValueDTO> customFormValues;

    private List<CostCenterItemUserDTO> associateUsers;

    private List<String> associateDepts;

    /**
     * A Boolean wrapper, so a value missing from the input stays null and fails this check.
     */
    @NotNull(message = "成本中心项状态不能为空")
    private Boolean enabled;


    /**
     * Built new on each call from the four identifying fields, and kept out of JSON output.
     */
    @JSONField(serialize = false)
    @Transient
    public ShortCostCenterItemDTO getShortCostCenterItemDTO() {
        return new ShortCostCenterItemDTO(costCenterCode, costCenterName,
                costCenterItemCode, setOfBooksCode);
    }
    /**
     * Plain concatenation with no separator, so "CC01" and "I1" give "CC01I1"; a null part appears
     * as "null".
     */
    @Override
    @JSONField(serialize = false)
    @Transient
    public String getUniqueKey() {
        return costCenterCode + costCenterItemCode;
    }

    @Override
    public String toString() {
        // Null fields are written as explicit nulls.
        return JSONObject.toJSONString(this,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteEnumUsingToString);
    }

}
