package com.dorvorio.themis.basicdata.domain;

import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.enums.IdType;

import java.beans.Transient;
import java.io.Serializable;
import java.time.ZonedDateTime;

import lombok.Data;

/**
 * Columns every bd_* table shares: the auto-increment key and the audit fields that
 * DomainObjectMetaObjectHandler fills.
 */
@Data
public abstract class BaseDomain implements Serializable {

    @TableId(type = IdType.AUTO)
    private Long id;

    /**
     * Sync classes declare their own heliosCreated, which hides this one; PendingData uses it.
     */
    private Boolean heliosCreated;

    private ZonedDateTime createdDate;

    private ZonedDateTime lastUpdatedDate;

    /**
     * 业务唯一标识
     */
    @Transient
    public String getUniqueKey() {
        return null == id ? null : id.toString();
    }
}
