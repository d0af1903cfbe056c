package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.constraints.HeliosCode;

import java.io.Serializable;

import javax.validation.constraints.Pattern;

import lombok.Data;

@Data
public class DepartmentPositionDTO implements Serializable {

  /**
   * Four to nine digits with a first digit of 2–5, 7, 8 or 9. For example, "2001" passes and
   * "1001" or "600" fail.
   */
  @Pattern(regexp = "^[2345789]{1}[0-9]{3,8}$", message = "角色编码只能含数字，长度为4~9位，第一位不能是0、1、6")
  private String positionCode;

  @HeliosCode(max = 20, message = "部门角色员工工号长度不能超过20位")
  private String employeeId;
}
