/*
 * Turns a custom enum item DTO into a row of the bd_custom_enum_item_sync_info table that tracks
 * syncing that enum value. The DTO constructor normalizes blank enum and company codes to empty
 * strings and copies the rest directly. The sync bookkeeping fields (oldMd5, heliosCreated,
 * tryCount, message) are left unset by that constructor. getUniqueKey identifies the item by enum
 * oid plus item code.
 */
package com.dorvorio.themis.basicdata.domain;

import com.baomidou.mybatisplus.annotations.TableName;
import com.dorvorio.themis.basicdata.dto.CustomEnumItemDTO;
import com.dorvorio.themis.basicdata.util.StringUtil;
import lombok.Data;

import java.beans.Transient;
import java.util.UUID;

/**
 * 枚举值同步辅助domain
 */
@Data
@TableName(value = "bd_custom_enum_item_sync_info")
public class CustomEnumItemSyncInfo extends BaseDomain {

    /**
     * 枚举Oid
     */
    private UUID customEnumOid;

    /**
     * 枚举代码
     */
    private String customEnumCode;

    /**
     * 公司代码
     */
    private String companyCode;

    /**
     * 枚举值代码
     */
    private String itemCode;

    /**
     * 枚举值
     */
    private String itemValue;

    /**
     * 是否启用：0-未启用；1-启用
     */
    private Boolean enabled;

    /**
     * 旧版本md5
     */
    private String oldMd5;

    /**
     * 新版本md5
     */
    private String newMd5;

    /**
     * 是否已经上传到helios:0-未上传；1-已经上传
     */
    private Boolean heliosCreated;

    /**
     * 尝试次数
     */
    private int tryCount;

    /**
     * 操作时，需要记下message信息
     */
    private String message;

    public CustomEnumItemSyncInfo() {
    }

    public CustomEnumItemSyncInfo(CustomEnumItemDTO customEnumItemDTO) {
        this.customEnumOid = customEnumItemDTO.getCustomEnumOid();

        // Any value that StringUtil.isBlank accepts is stored as "", so a blank code is kept in
        // one consistent form.
        if (StringUtil.isBlank(customEnumItemDTO.getCustomEnumCode())) {
            this.customEnumCode = "";
        } else {
            this.customEnumCode = customEnumItemDTO.getCustomEnumCode();
        }

        // Company code gets the same blank-to-"" normalization as the enum code.
        if (StringUtil.isBlank(customEnumItemDTO.getCompanyCode())) {
            this.companyCode = "";
        } else {
            this.companyCode = customEnumItemDTO.getCompanyCode();
        }

        // Item code, value and enabled flag are copied without normalization.
        this.itemCode = customEnumItemDTO.getItemCode();
        this.itemValue = customEnumItemDTO.getItemValue();
        this.enabled = customEnumItemDTO.getEnabled();
        this.newMd5 = customEnumItemDTO.getMd5Checksums();
    }

    /**
     * 获取枚举值唯一标识
     */
    @Override
    @Transient
    public String getUniqueKey() {
        // The "--" separator splits the parts; for example, oid X with item code "A1" gives
        // "X--A1". A null oid or code appears as "null".
        return this.customEnumOid + "--" + this.itemCode;
    }
}
