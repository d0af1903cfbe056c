/*
 * Pairs a position code with the employee id that holds it; Lombok supplies the accessors, and
 * instances fill DepartmentDTO's position list.
 */
package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.constant.ValidationConsant;
import com.dorvorio.themis.basicdata.constraints.HeliosCode;

import java.io.Serializable;

import javax.validation.constraints.Pattern;

import lombok.Data;

@Data
public class DepartmentPositionDTO implements Serializable {

  @Pattern(regexp = ValidationConsant.DEPT_POSITION_CODE_REG, message = ValidationConsant.DEPT_POSITION_MSG)
  private String positionCode;

  @HeliosCode(max = ValidationConsant.EMP_ID_MAX, message = ValidationConsant.POSITION_EMP_ID_MSG)
  private String employeeId;
}
