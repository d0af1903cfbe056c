/*
 * Keeps one employee's synchronization record, mapped to table bd_employee_sync_info, and builds
 * it from an EmployeeDTO. The DTO constructor copies the employee ID, department custom number,
 * direct manager ID, status and checksum. It gives level 0 to an employee whose manager ID
 * StringUtil.isBlank reports as blank. getUniqueKey supplies the employee ID as the key BaseDomain
 * asks for. equals and hashCode walk the same eleven declared fields in the same order, and
 * toString prints them all.
 */
package com.dorvorio.themis.basicdata.domain;

import com.baomidou.mybatisplus.annotations.TableName;
import com.dorvorio.themis.basicdata.dto.EmployeeDTO;
import com.dorvorio.themis.basicdata.enun.EmpStatusEnum;
import com.dorvorio.themis.basicdata.util.StringUtil;

import java.beans.Transient;

/**
 * 员工同步信息
 *
 */
@TableName("bd_employee_sync_info")
public class EmployeeSyncInfo extends BaseDomain {
  /**
   * 员工ID
   */
  private String employeeId;

  /**
   * 部门自定义编号
   */
  private String custDeptNumber;

  /**
   * 直属上级
   */
  private String directManagerId;

  /**
   * 员工级别
   */
  private Integer level;

  /**
   * 员工状态
   */
  private EmpStatusEnum status;

  /**
   * 在Helios的禁用状态
   */
  private Boolean heliosDisabled;

  /**
   * 上次MD5值
   */
  private String oldMd5;
  /**
   * 最新MD5值
   */
  private String newMd5;
  /**
   * 是否在Helios创建
   */
  private Boolean heliosCreated;

  /**
   * 尝试次数
   */
  private int tryCount;

  /**
   * 调用Helios返回的结果
   */
  private String message;

  /**
   * Leaves every reference field null and tryCount at 0, so the record is filled through the
   * setters.
   */
  public EmployeeSyncInfo() {
  }

  /**
   * The DTO must not be null, because its getters are called without a check. heliosDisabled,
   * heliosCreated, oldMd5 and message are not taken from it and stay null, and tryCount stays 0.
   */
  public EmployeeSyncInfo(EmployeeDTO employeeDTO) {
    this.employeeId = employeeDTO.getEmployeeId();
    this.directManagerId = employeeDTO.getDirectManagerEmpoyeeId();
    this.status = employeeDTO.getEmpStatus();
    // Assigns the field directly, while the department and legal entity constructors call the
    // setter. The effect is the same, because setNewMd5 only stores the value.
    this.newMd5 = employeeDTO.getMd5Checksums();
    this.custDeptNumber = employeeDTO.getCustDeptNumber();
    //如果直属上级为空，则默认级别为根级别
    if (StringUtil.isBlank(employeeDTO.getDirectManagerEmpoyeeId())) {
      // An employee who has a manager keeps level null. No deeper level is computed here, so any
      // value above 0 has to come from setLevel.
      this.setLevel(0);
    }
  }

  /**
   * Returns employeeId, or null if it was never set. java.beans.Transient marks this property,
   * which has no backing field, for JavaBeans introspection.
   */
  @Override
  @Transient
  public String getUniqueKey() {
    return employeeId;
  }

  public String getEmployeeId() {
    return this.employeeId;
  }

  public String getCustDeptNumber() {
    return this.custDeptNumber;
  }

  public String getDirectManagerId() {
    return this.directManagerId;
  }

  public Integer getLevel() {
    // Null means no level has been assigned yet. 0 marks an employee with no direct manager.
    return this.level;
  }

  public EmpStatusEnum getStatus() {
    return this.status;
  }

  public Boolean getHeliosDisabled() {
    return this.heliosDisabled;
  }

  public String getOldMd5() {
    return this.oldMd5;
  }

  public String getNewMd5() {
    return this.newMd5;
  }

  public Boolean getHeliosCreated() {
    return this.heliosCreated;
  }

  /**
   * This is a primitive, so a new record reports 0 tries rather than null.
   */
  public int getTryCount() {
    return this.tryCount;
  }

  public String getMessage() {
    return this.message;
  }

  public void setEmployeeId(final String employeeId) {
    this.employeeId = employeeId;
  }

  public void setCustDeptNumber(final String custDeptNumber) {
    this.custDeptNumber = custDeptNumber;
  }

  public void setDirectManagerId(final String directManagerId) {
    this.directManagerId = directManagerId;
  }

  public void setLevel(final Integer level) {
    this.level = level;
  }

  public void setStatus(final EmpStatusEnum status) {
    this.status = status;
  }

  public void setHeliosDisabled(final Boolean heliosDisabled) {
    this.heliosDisabled = heliosDisabled;
  }

  public void setOldMd5(final String oldMd5) {
    this.oldMd5 = oldMd5;
  }

  public void setNewMd5(final String newMd5) {
    this.newMd5 = newMd5;
  }

  public void setHeliosCreated(final Boolean heliosCreated) {
    this.heliosCreated = heliosCreated;
  }

  public void setTryCount(final int tryCount) {
    this.tryCount = tryCount;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  /**
   * Compares every declared field with null-safe equality and stops at the first mismatch. State
   * inherited from BaseDomain is not compared, because super.equals is never called.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EmployeeSyncInfo)) {
      return false;
    }
    final EmployeeSyncInfo other = (EmployeeSyncInfo) o;
    // Asking the other object's canEqual keeps equality symmetric when a subclass restricts
    // canEqual to its own type.
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$employeeId = this.getEmployeeId();
    final Object other$employeeId = other.getEmployeeId();
    if (this$employeeId == null ? other$employeeId != null
      : !this$employeeId.equals(other$employeeId)) {
      return false;
    }
    final Object this$custDeptNumber = this.getCustDeptNumber();
    final Object other$custDeptNumber = other.getCustDeptNumber();
    if (this$custDeptNumber == null ? other$custDeptNumber != null
      : !this$custDeptNumber.equals(other$custDeptNumber)) {
      return false;
    }
    final Object this$directManagerId = this.getDirectManagerId();
    final Object other$directManagerId = other.getDirectManagerId();
    if (this$directManagerId == null ? other$directManagerId != null
      : !this$directManagerId.equals(other$directManagerId)) {
      return false;
    }
    final Object this$level = this.getLevel();
    final Object other$level = other.getLevel();
    if (this$level == null ? other$level != null : !this$level.equals(other$level)) {
      return false;
    }
    final Object this$status = this.getStatus();
    final Object other$status = other.getStatus();
    if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
      return false;
    }
    final Object this$heliosDisabled = this.getHeliosDisabled();
    final Object other$heliosDisabled = other.getHeliosDisabled();
    if (this$heliosDisabled == null ? other$heliosDisabled != null
      : !this$heliosDisabled.equals(other$heliosDisabled)) {
      return false;
    }
    final Object this$oldMd5 = this.getOldMd5();
    final Object other$oldMd5 = other.getOldMd5();
    if (this$oldMd5 == null ? other$oldMd5 != null : !this$oldMd5.equals(other$oldMd5)) {
      return false;
    }
    final Object this$newMd5 = this.getNewMd5();
    final Object other$newMd5 = other.getNewMd5();
    if (this$newMd5 == null ? other$newMd5 != null : !this$newMd5.equals(other$newMd5)) {
      return false;
    }
    final Object this$heliosCreated = this.getHeliosCreated();
    final Object other$heliosCreated = other.getHeliosCreated();
    if (this$heliosCreated == null ? other$heliosCreated != null
      : !this$heliosCreated.equals(other$heliosCreated)) {
      return false;
    }
    // Two records for the same employee that differ only in tryCount or message are unequal.
    // Matching records by employee therefore needs getUniqueKey, not equals.
    if (this.getTryCount() != other.getTryCount()) {
      return false;
    }
    final Object this$message = this.getMessage();
    final Object other$message = other.getMessage();
    if (this$message == null ? other$message != null : !this$message.equals(other$message)) {
      return false;
    }
    return true;
  }

  @Override
  protected boolean canEqual(final Object other) {
    return other instanceof EmployeeSyncInfo;
  }

  /**
   * Hashes exactly the fields that equals compares, in the same order, so equal records hash
   * alike. A record whose fields change while it is stored in a hash-based set or map can no
   * longer be found under its old hash.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $employeeId = this.getEmployeeId();
    // Each step computes result * 59 plus the field hash, using 43 for null. Starting from 1, a
    // null employeeId gives 102, and a null custDeptNumber after it gives 102 * 59 + 43 = 6061.
    // Larger values wrap around in int arithmetic.
    result = result * PRIME + ($employeeId == null ? 43 : $employeeId.hashCode());
    final Object $custDeptNumber = this.getCustDeptNumber();
    result = result * PRIME + ($custDeptNumber == null ? 43 : $custDeptNumber.hashCode());
    final Object $directManagerId = this.getDirectManagerId();
    result = result * PRIME + ($directManagerId == null ? 43 : $directManagerId.hashCode());
    final Object $level = this.getLevel();
    result = result * PRIME + ($level == null ? 43 : $level.hashCode());
    final Object $status = this.getStatus();
    result = result * PRIME + ($status == null ? 43 : $status.hashCode());
    final Object $heliosDisabled = this.getHeliosDisabled();
    result = result * PRIME + ($heliosDisabled == null ? 43 : $heliosDisabled.hashCode());
    final Object $oldMd5 = this.getOldMd5();
    result = result * PRIME + ($oldMd5 == null ? 43 : $oldMd5.hashCode());
    final Object $newMd5 = this.getNewMd5();
    result = result * PRIME + ($newMd5 == null ? 43 : $newMd5.hashCode());
    final Object $heliosCreated = this.getHeliosCreated();
    result = result * PRIME + ($heliosCreated == null ? 43 : $heliosCreated.hashCode());
    // tryCount adds its own value, so 0 tries adds 0 where a null reference would add 43.
    result = result * PRIME + this.getTryCount();
    final Object $message = this.getMessage();
    result = result * PRIME + ($message == null ? 43 : $message.hashCode());
    return result;
  }

  /**
   * Prints all eleven declared fields in declaration order, with null values shown as null.
   */
  @Override
  public String toString() {
    return "EmployeeSyncInfo(employeeId=" + this.getEmployeeId() + ", custDeptNumber=" + this
      .getCustDeptNumber() + ", directManagerId=" + this.getDirectManagerId() + ", level=" + this
      .getLevel() + ", status=" + this.getStatus() + ", heliosDisabled=" + this
      .getHeliosDisabled() + ", oldMd5=" + this.getOldMd5() + ", newMd5=" + this.getNewMd5() + ", heliosCreated=" + this.getHeliosCreated() + ", tryCount=" + this
      .getTryCount() + ", message=" + this.getMessage() + ")";
  }
}
