/*
 * Holds one cost center item department code as a serializable value. The code travels under the
 * JSON key custDeptNum and is checked by the HeliosCode constraint against the DETP_CODE bounds.
 * equals, hashCode and toString rest on that field alone, so two instances with the same code are
 * equal, and so are two with a null code.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorvorio.themis.basicdata.constant.ValidationConsant;
import com.dorvorio.themis.basicdata.constraints.HeliosCode;

import java.io.Serializable;

public class CostCenterItemDeptDTO implements Serializable {

  @HeliosCode(min = ValidationConsant.DETP_CODE_MIN, max = ValidationConsant.DETP_CODE_MAX, message = "成本中心项部门编码不能为空，长度不能超过36且不能包含中文")
  @JSONField(name = "custDeptNum")
  private String custDeptNumber;

  public String getCustDeptNumber() {
    return custDeptNumber;
  }

  public void setCustDeptNumber(String custDeptNumber) {
    this.custDeptNumber = custDeptNumber;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CostCenterItemDeptDTO)) {
      return false;
    }
    CostCenterItemDeptDTO other = (CostCenterItemDeptDTO) o;
    if (!other.canEqual(this)) {
      return false;
    }
    Object this$custDeptNumber = this.getCustDeptNumber();
    Object other$custDeptNumber = other.getCustDeptNumber();
    if (this$custDeptNumber == null ? other$custDeptNumber != null
        : !this$custDeptNumber.equals(other$custDeptNumber)) {
      return false;
    }
    return true;
  }

  /**
   * Called on the other object in equals, so a subclass that narrows canEqual cannot equal a plain
   * instance.
   */
  protected boolean canEqual(Object other) {
    return other instanceof CostCenterItemDeptDTO;
  }

  @Override
  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $custDeptNumber = this.getCustDeptNumber();
    // A null code adds 43, so an instance with no code hashes to 1 * 59 + 43 = 102.
    result = result * PRIME + ($custDeptNumber == null ? 43 : $custDeptNumber.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "CostCenterItemDeptDTO(custDeptNumber=" + this.getCustDeptNumber() + ")";
  }
}
