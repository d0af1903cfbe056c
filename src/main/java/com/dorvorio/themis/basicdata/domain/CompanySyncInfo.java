/*
 * Maps a row of bd_company_sync_info that tracks one company's sync state. It holds the company's
 * parent and level in the company tree, its old and new MD5 values, whether it has been created,
 * an attempt count and the last error. Lombok @Data generates the accessors. The DTO constructor
 * fills only the fields the incoming data carries.
 */
package com.dorvorio.themis.basicdata.domain;

import com.baomidou.mybatisplus.annotations.TableName;
import com.dorvorio.themis.basicdata.dto.CompanyDTO;

import java.beans.Transient;

import lombok.Data;

import org.springframework.util.StringUtils;

/**
 * 公司同步基础信息
 */
@TableName("bd_company_sync_info")
@Data
public class CompanySyncInfo extends BaseDomain {

    /**
     * 公司编码
     */
    private String companyCode;

    /**
     * 上级公司编码
     */
    private String parentCompanyCode;

    /**
     * 等级
     */
    private Integer level;

    /**
     * 是否生效
     */
    private Boolean enabled;

    /**
     * 旧md5值
     */
    private String oldMd5;

    /**
     * 新md5值
     */
    private String newMd5;

    /**
     * Helios是否已创建完成
     */
    private Boolean heliosCreated;

    /**
     * 尝试次数
     */
    private int tryCount;

    /**
     * 错误信息
     */
    private String message;

    public CompanySyncInfo() {

    }

    /**
     * Copies the code, parent, enabled flag and checksum (as newMd5) from the DTO. oldMd5,
     * heliosCreated and message stay null and tryCount stays 0.
     */
    public CompanySyncInfo(CompanyDTO companyDTO) {
        this.companyCode = companyDTO.getCompanyCode();
        this.parentCompanyCode = companyDTO.getParentCompanyCode();
        this.enabled = companyDTO.getEnabled();
        this.setNewMd5(companyDTO.getMd5Checksums());
        // Level is set to 0 only for a company with an empty parent code; for others it stays
        // null.
        if (StringUtils.isEmpty(companyDTO.getParentCompanyCode())) {
            this.setLevel(0);
        }
    }

    /**
     * The company code alone serves as the unique key handed to BaseDomain's callers.
     */
    @Override
    @Transient
    public String getUniqueKey() {
        return this.companyCode;
    }
}
