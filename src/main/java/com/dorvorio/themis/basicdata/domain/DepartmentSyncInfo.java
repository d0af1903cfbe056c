/*
 * Holds one department's synchronization record, mapped to table bd_department_sync_info, and
 * builds it from a DepartmentDTO. The DTO constructor copies the custom number, parent number,
 * status and checksum, and it sets level 0 for a department that has no parent number. All other
 * bookkeeping fields start unset. getUniqueKey supplies the custom department number as the key
 * BaseDomain asks for. equals, hashCode and toString all cover the same ten fields declared here,
 * so two records with the same key but a different try count or message are not equal.
 */
package com.dorvorio.themis.basicdata.domain;

import com.baomidou.mybatisplus.annotations.TableName;
import com.dorvorio.themis.basicdata.dto.DepartmentDTO;
import com.dorvorio.themis.basicdata.enun.DeptStatusEnum;

import java.beans.Transient;

import org.springframework.util.StringUtils;

/**
 * 部门同步信息
 *
 */
@TableName("bd_department_sync_info")
public class DepartmentSyncInfo extends BaseDomain {
  /**
   * 部门自定义编号
   */
  private String custDeptNumber;

  /**
   * 父级部门自定义编号
   */
  private String parentCustDeptNumber;

  /**
   * 部门级别
   */
  private Integer level;

  /**
   * 部门状态
   */
  private DeptStatusEnum status;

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

  public DepartmentSyncInfo() {
  }

  /**
   * The DTO must not be null, because its getters are called without a check. oldMd5,
   * heliosDisabled, heliosCreated and message are not taken from the DTO, so they stay null, and
   * tryCount stays 0.
   */
  public DepartmentSyncInfo(DepartmentDTO departmentDTO) {
    this.custDeptNumber = departmentDTO.getCustDeptNumber();
    this.parentCustDeptNumber = departmentDTO.getParentCustDeptNumber();
    this.status = departmentDTO.getDeptStatus();
    setNewMd5(departmentDTO.getMd5Checksums());
    //如果父级部门自定义编号为空，则默认级别为根级别
    if (StringUtils.isEmpty(departmentDTO.getParentCustDeptNumber())) {
      // Spring's StringUtils.isEmpty is true for null and for an empty string, so either value
      // makes the department a root at level 0. A department that has a parent keeps level null
      // here; no depth is computed.
      this.setLevel(0);
    }
  }

  /**
   * Returns custDeptNumber, so the key is null until that number is set. java.beans.Transient
   * marks this property, which has no backing field, for JavaBeans introspection.
   */
  @Override
  @Transient
  public String getUniqueKey() {
    return custDeptNumber;
  }

  public String getCustDeptNumber() {
    return this.custDeptNumber;
  }

  public String getParentCustDeptNumber() {
    return this.parentCustDeptNumber;
  }

  /**
   * Null means no level has been assigned yet. 0 is what the DTO constructor gives a root
   * department.
   */
  public Integer getLevel() {
    return this.level;
  }

  public DeptStatusEnum getStatus() {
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
   * tryCount is a primitive, so it reads 0 on a new instance and is never null, unlike the boxed
   * fields.
   */
  public int getTryCount() {
    return this.tryCount;
  }

  public String getMessage() {
    return this.message;
  }

  public void setCustDeptNumber(final String custDeptNumber) {
    this.custDeptNumber = custDeptNumber;
  }

  public void setParentCustDeptNumber(final String parentCustDeptNumber) {
    this.parentCustDeptNumber = parentCustDeptNumber;
  }

  public void setLevel(final Integer level) {
    this.level = level;
  }

  public void setStatus(final DeptStatusEnum status) {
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
   * Compares all ten declared fields with null-safe equality and returns false at the first
   * mismatch. Fields inherited from BaseDomain are not compared, because super.equals is never
   * called.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DepartmentSyncInfo)) {
      return false;
    }
    final DepartmentSyncInfo other = (DepartmentSyncInfo) o;
    // Calling the other object's canEqual keeps the relation symmetric when a subclass narrows
    // canEqual to its own type.
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$custDeptNumber = this.getCustDeptNumber();
    final Object other$custDeptNumber = other.getCustDeptNumber();
    if (this$custDeptNumber == null ? other$custDeptNumber != null
      : !this$custDeptNumber.equals(other$custDeptNumber)) {
      return false;
    }
    final Object this$parentCustDeptNumber = this.getParentCustDeptNumber();
    final Object other$parentCustDeptNumber = other.getParentCustDeptNumber();
    if (this$parentCustDeptNumber == null ? other$parentCustDeptNumber != null
      : !this$parentCustDeptNumber.equals(other$parentCustDeptNumber)) {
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
    // tryCount is compared with != because it is an int. A record that differs only in its try
    // count is unequal.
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
    return other instanceof DepartmentSyncInfo;
  }

  /**
   * Hashes the same fields as equals, in the same order, so equal records get equal hashes.
   * Changing a field while the record sits in a hash-based set or map moves it to another bucket.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $custDeptNumber = this.getCustDeptNumber();
    // Each step computes result * 59 plus the field hash, using 43 for null. A null custDeptNumber
    // gives 1 * 59 + 43 = 102, and a null parent number then gives 102 * 59 + 43 = 6061. Larger
    // results wrap around in int arithmetic.
    result = result * PRIME + ($custDeptNumber == null ? 43 : $custDeptNumber.hashCode());
    final Object $parentCustDeptNumber = this.getParentCustDeptNumber();
    result =
      result * PRIME + ($parentCustDeptNumber == null ? 43 : $parentCustDeptNumber.hashCode());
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
    result = result * PRIME + this.getTryCount();
    final Object $message = this.getMessage();
    result = result * PRIME + ($message == null ? 43 : $message.hashCode());
    return result;
  }

  /**
   * Prints every declared field in declaration order, with null values shown as null.
   */
  @Override
  public String toString() {
    return "DepartmentSyncInfo(custDeptNumber=" + this.getCustDeptNumber() + ", parentCustDeptNumber=" + this
      .getParentCustDeptNumber() + ", level=" + this.getLevel() + ", status=" + this
      .getStatus() + ", heliosDisabled=" + this.getHeliosDisabled() + ", oldMd5=" + this
      .getOldMd5() + ", newMd5=" + this.getNewMd5() + ", heliosCreated=" + this
      .getHeliosCreated() + ", tryCount=" + this.getTryCount() + ", message=" + this
      .getMessage() + ")";
  }

}
