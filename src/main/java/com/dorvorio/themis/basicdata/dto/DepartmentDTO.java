package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
  @HeliosCode(min = 1, max = 100, message = "部门编码不能为空，长度不能超过100且不能包含中文")
  private String custDeptNumber;

  @Size(min = 1, max = 150, message = "部门名称不能为空且长度不能超过150")
  private String departmentName;

  @HeliosCode(max = 20, message = "部门经理工号长度不能超过20位")
  private String managerEmployeeId;

  @HeliosCode(max = 100, message = "父部门编码长度不能超过100且不能包含中文")
  private String parentCustDeptNumber;

  @NotNull(message = "数据状态不能为空")
  private DeptStatusEnum deptStatus;

  private List<DepartmentPositionDTO> departmentPositionList;

  private List<CustomFormValueDTO> customFormValues;

  @HeliosCode(max = 35, message = "公司代码长度不能超过35且不能包含中文")
  private String companyCode;

  /**
   * Serves as the record's identity, so it follows custDeptNumber. Excluded from fastjson output
   * so toString does not print it as an extra field.
   */
  @Override
  @JSONField(serialize = false)
  public String getUniqueKey() {
    return this.custDeptNumber;
  }

  @Override
  public String toString() {
    // Null fields are written as null rather than dropped, and enums use their toString value.
    return JSONObject.toJSONString(this,
        SerializerFeature.WriteMapNullValue,
        SerializerFeature.WriteEnumUsingToString);
  }
}
