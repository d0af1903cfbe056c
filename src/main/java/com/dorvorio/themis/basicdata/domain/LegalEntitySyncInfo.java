/*
 * Holds one legal entity's synchronization record, mapped to table bd_legal_entity_sync_info, and
 * builds it from a LegalEntityDTO. Unlike the department and employee records, it keeps a Boolean
 * enabled flag instead of a status enum, has no heliosDisabled field, and adds legalEntityOID. The
 * DTO constructor copies the code, parent code, enabled flag and checksum, and it sets level 0 for
 * an entity with no parent code. getUniqueKey supplies the legal entity code as the key, while
 * equals, hashCode and toString cover all ten declared fields.
 */
package com.dorvorio.themis.basicdata.domain;

import com.baomidou.mybatisplus.annotations.TableField;
import com.baomidou.mybatisplus.annotations.TableName;
import com.dorvorio.themis.basicdata.dto.LegalEntityDTO;

import java.beans.Transient;

import org.springframework.util.StringUtils;

/**
 * 法务主体同步信息
 *
 */
@TableName("bd_legal_entity_sync_info")
public class LegalEntitySyncInfo extends BaseDomain {
  /**
   * 法务主体代码
   */
  private String legalEntityCode;

  /**
   * 父级法务主体代码
   */
  private String parentLegalEntityCode;

  /**
   * 法务主体ID
   */
  @TableField("legal_entity_oid")
  private String legalEntityOID;

  /**
   * 法务主体级别
   */
  private Integer level;

  /**
   * 法务主体状态
   */
  private Boolean enabled;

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

  public LegalEntitySyncInfo() {
  }

  /**
   * The DTO must not be null. After this constructor, legalEntityOID, oldMd5, heliosCreated and
   * message are still null and tryCount is 0, so the OID has to be supplied later through
   * setLegalEntityOID.
   */
  public LegalEntitySyncInfo(LegalEntityDTO legalEntityDTO) {
    this.legalEntityCode = legalEntityDTO.getLegalEntityCode();
    this.parentLegalEntityCode = legalEntityDTO.getParentLegalEntityCode();
    this.enabled = legalEntityDTO.getEnabled();
    // Only the new checksum is filled here; oldMd5 is left null.
    this.setNewMd5(legalEntityDTO.getMd5Checksums());
    //如果父级法务代码为空，则默认级别为根级别
    if (StringUtils.isEmpty(legalEntityDTO.getParentLegalEntityCode())) {
      // Spring's StringUtils.isEmpty treats null and an empty string alike, so either value makes
      // this entity a root at level 0. An entity that has a parent code keeps level null.
      this.setLevel(0);
    }
  }

  /**
   * Returns legalEntityCode, which is null until set. java.beans.Transient marks this property,
   * which has no backing field, for JavaBeans introspection.
   */
  @Override
  @Transient
  public String getUniqueKey() {
    return legalEntityCode;
  }

  public String getLegalEntityCode() {
    return this.legalEntityCode;
  }

  public String getParentLegalEntityCode() {
    return this.parentLegalEntityCode;
  }

  public String getLegalEntityOID() {
    return this.legalEntityOID;
  }

  public Integer getLevel() {
    return this.level;
  }

  /**
   * The Boolean is copied straight from the DTO, so it can be null as well as true or false.
   * equals and hashCode treat null as a value of its own.
   */
  public Boolean getEnabled() {
    return this.enabled;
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

  public int getTryCount() {
    return this.tryCount;
  }

  public String getMessage() {
    return this.message;
  }

  public void setLegalEntityCode(final String legalEntityCode) {
    this.legalEntityCode = legalEntityCode;
  }

  public void setParentLegalEntityCode(final String parentLegalEntityCode) {
    this.parentLegalEntityCode = parentLegalEntityCode;
  }

  public void setLegalEntityOID(final String legalEntityOID) {
    this.legalEntityOID = legalEntityOID;
  }

  public void setLevel(final Integer level) {
    this.level = level;
  }

  public void setEnabled(final Boolean enabled) {
    this.enabled = enabled;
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
   * mismatch. BaseDomain's state is not consulted, because super.equals is never called.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LegalEntitySyncInfo)) {
      return false;
    }
    final LegalEntitySyncInfo other = (LegalEntitySyncInfo) o;
    // The reverse canEqual call keeps the relation symmetric when a subclass narrows canEqual to
    // its own type.
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$legalEntityCode = this.getLegalEntityCode();
    final Object other$legalEntityCode = other.getLegalEntityCode();
    if (this$legalEntityCode == null ? other$legalEntityCode != null
      : !this$legalEntityCode.equals(other$legalEntityCode)) {
      return false;
    }
    final Object this$parentLegalEntityCode = this.getParentLegalEntityCode();
    final Object other$parentLegalEntityCode = other.getParentLegalEntityCode();
    if (this$parentLegalEntityCode == null ? other$parentLegalEntityCode != null
      : !this$parentLegalEntityCode.equals(other$parentLegalEntityCode)) {
      return false;
    }
    final Object this$legalEntityOID = this.getLegalEntityOID();
    final Object other$legalEntityOID = other.getLegalEntityOID();
    if (this$legalEntityOID == null ? other$legalEntityOID != null
      : !this$legalEntityOID.equals(other$legalEntityOID)) {
      return false;
    }
    final Object this$level = this.getLevel();
    final Object other$level = other.getLevel();
    if (this$level == null ? other$level != null : !this$level.equals(other$level)) {
      return false;
    }
    final Object this$enabled = this.getEnabled();
    final Object other$enabled = other.getEnabled();
    if (this$enabled == null ? other$enabled != null : !this$enabled.equals(other$enabled)) {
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
    // tryCount is compared as an int, so records that differ only in retry count are unequal.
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
    return other instanceof LegalEntitySyncInfo;
  }

  /**
   * Combines the same fields as equals, in the same order, so equal records share a hash. Changing
   * a field while the record is stored in a hash-based collection changes its bucket.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $legalEntityCode = this.getLegalEntityCode();
    // Each step computes result * 59 plus the field hash, using 43 for null. A null
    // legalEntityCode gives 1 * 59 + 43 = 102, and a null parent code then gives 6061. Overflow
    // wraps silently.
    result = result * PRIME + ($legalEntityCode == null ? 43 : $legalEntityCode.hashCode());
    final Object $parentLegalEntityCode = this.getParentLegalEntityCode();
    result = result * PRIME
      + ($parentLegalEntityCode == null ? 43 : $parentLegalEntityCode.hashCode());
    final Object $legalEntityOID = this.getLegalEntityOID();
    result = result * PRIME + ($legalEntityOID == null ? 43 : $legalEntityOID.hashCode());
    final Object $level = this.getLevel();
    result = result * PRIME + ($level == null ? 43 : $level.hashCode());
    final Object $enabled = this.getEnabled();
    result = result * PRIME + ($enabled == null ? 43 : $enabled.hashCode());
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
    return "LegalEntitySyncInfo(legalEntityCode=" + this.getLegalEntityCode() + ", parentLegalEntityCode=" + this
      .getParentLegalEntityCode() + ", legalEntityOID=" + this.getLegalEntityOID() + ", level=" + this
      .getLevel() + ", enabled=" + this.getEnabled() + ", oldMd5=" + this.getOldMd5() + ", newMd5=" + this
      .getNewMd5() + ", heliosCreated=" + this.getHeliosCreated() + ", tryCount=" + this
      .getTryCount() + ", message=" + this.getMessage() + ")";
  }

}
