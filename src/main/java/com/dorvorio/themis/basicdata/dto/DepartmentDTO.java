/*
 * Holds one department's fields, each checked by validation annotations whose limits and messages
 * come from ValidationConsant. Lombok generates the accessors, getUniqueKey keys the record by
 * custDeptNumber, and toString renders it as JSON.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dorvorio.themis.basicdata.constant.ValidationConsant;
import com.dorvorio.themis.basicdata.constraints.HeliosCode;
import com.dorvorio.themis.basicdata.enun.DeptStatusEnum;

import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class DepartmentDTO extends BaseDTO {
  private static final Logger log = LoggerFactory.getLogger(DepartmentDTO.class);
  @HeliosCode(min = ValidationConsant.DETP_CODE_MIN, max = ValidationConsant.DETP_CODE_MAX, message = ValidationConsant.DETP_CODE_MSG)
  private String custDeptNumber;

  @Size(min = ValidationConsant.NAME_MIN, max = ValidationConsant.NAME_MAX, message = ValidationConsant.NAME_MSG)
  private String departmentName;

  @HeliosCode(max = ValidationConsant.EMP_ID_MAX, message = ValidationConsant.DEPT_MANAGER_ID_MSG)
  private String managerEmployeeId;

  @HeliosCode(max = ValidationConsant.DETP_CODE_MAX, message = ValidationConsant.OTHER_DETP_CODE_MSG)
  private String parentCustDeptNumber;

  @NotNull(message = ValidationConsant.STATUS_MSG)
  private DeptStatusEnum deptStatus;

  private List<DepartmentPositionDTO> departmentPositionList;

  private List<CustomFormValueDTO> customFormValues;

  @HeliosCode(max = ValidationConsant.COM_CODE_MAX, message = ValidationConsant.COM_CODE_MSG)
  private String companyCode;

  @Override
  @JSONField(serialize = false)
  public String getUniqueKey() {
    return this.custDeptNumber;
  }

  @Override
  public String toString() {
    // WriteMapNullValue writes null fields as explicit nulls, and WriteEnumUsingToString prints
    // deptStatus through its toString.
    return JSONObject.toJSONString(this,
        SerializerFeature.WriteMapNullValue,
        SerializerFeature.WriteEnumUsingToString);
  }
}
