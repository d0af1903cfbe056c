/*
 * Pairs an employee id with a flag saying whether this cost center item is that employee's
 * default, as a serializable value. The id is exchanged under the JSON key employeeID and its
 * length is checked by @Size against the EMP_ID bounds. equals and hashCode use both fields, and
 * null counts as a value of its own.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorvorio.themis.basicdata.constant.ValidationConsant;

import java.io.Serializable;

import javax.validation.constraints.Size;

public class CostCenterItemUserDTO implements Serializable {

  @JSONField(name = "employeeID")
  @Size(min = ValidationConsant.EMP_ID_MIN, max = ValidationConsant.EMP_ID_MAX, message = ValidationConsant.EMP_ID_MSG)
  private String employeeId;
  /**
   * Boxed, so null, true and false are three distinct states, and equals tells null apart from
   * false.
   */
  private Boolean defaultCostCenterItem;

  public String getEmployeeId() {
    return this.employeeId;
  }

  public Boolean getDefaultCostCenterItem() {
    return this.defaultCostCenterItem;
  }

  public void setEmployeeId(String employeeId) {
    this.employeeId = employeeId;
  }

  public void setDefaultCostCenterItem(Boolean defaultCostCenterItem) {
    this.defaultCostCenterItem = defaultCostCenterItem;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CostCenterItemUserDTO)) {
      return false;
    }
    CostCenterItemUserDTO other = (CostCenterItemUserDTO) o;
    // Asked from the other side, so a subclass that narrows canEqual stays unequal to a plain
    // instance.
    if (!other.canEqual(this)) {
      return false;
    }
    Object this$employeeId = this.getEmployeeId();
    Object other$employeeId = other.getEmployeeId();
    if (this$employeeId == null ? other$employeeId != null
        : !this$employeeId.equals(other$employeeId)) {
      return false;
    }
    Object this$defaultCostCenterItem = this.getDefaultCostCenterItem();
    Object other$defaultCostCenterItem = other.getDefaultCostCenterItem();
    if (this$defaultCostCenterItem == null ? other$defaultCostCenterItem != null
        : !this$defaultCostCenterItem.equals(other$defaultCostCenterItem)) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof CostCenterItemUserDTO;
  }

  @Override
  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $employeeId = this.getEmployeeId();
    result = result * PRIME + ($employeeId == null ? 43 : $employeeId.hashCode());
    Object $defaultCostCenterItem = this.getDefaultCostCenterItem();
    // With both fields null the hash is (1 * 59 + 43) * 59 + 43 = 6061.
    result = result * PRIME + ($defaultCostCenterItem == null ? 43 : $defaultCostCenterItem.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "CostCenterItemUserDTO(employeeId=" + this.getEmployeeId() + ", defaultCostCenterItem=" + this.getDefaultCostCenterItem() + ")";
  }
}
