/*
 * Describes one item of a custom enumeration for exchange as JSON: the enumeration it belongs to,
 * its code and display value, its order, its flags, and the users and departments linked to it.
 * fastjson annotations rename most fields to their external keys, and Bean Validation constraints
 * bound their sizes and format. getUniqueKey joins the enumeration id and the item code into one
 * identity string and is kept out of serialized output, while toString renders the whole object as
 * JSON. equals and hashCode, by contrast, cover all twelve fields rather than that key.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dorvorio.themis.basicdata.constant.ValidationConsant;

import java.beans.Transient;
import java.util.List;
import java.util.UUID;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

public class CustomEnumItemDTO extends BaseDTO{

    @JSONField(name = "customEnumerationOID")
    @NotNull(message = ValidationConsant.CUSTOM_ENUM_OID_MSG)
    private UUID customEnumOid;
    @JSONField(name = "customEnumerationCode")
    @Size(max = ValidationConsant.CUSTOM_ENUM_CODE_MAX, message = ValidationConsant.CUSTOM_ENUM_CODE_MSG)
    private String customEnumCode;
    /**
     * Exchanged as companyCode and, like customEnumCode, bounded only from above.
     */
    @JSONField(name = "companyCode")
    @Size(max = ValidationConsant.COM_CODE_MAX, message = ValidationConsant.COM_CODE_MSG)
    private String companyCode;
    /**
     * The item code travels under the JSON key value and must satisfy both the pattern and the
     * length bounds; as with each Bean Validation constraint here, a null value passes both.
     */
    @JSONField(name = "value")
    @Pattern(regexp = ValidationConsant.CUSTOM_ENUM_ITEM_CODE_REGEXP,message = ValidationConsant.CUSTOM_ENUM_ITEM_CODE_REGEXP_MSG)
    @Size(min = ValidationConsant.CUSTOM_ENUM_ITEM_CODE_MIN, max = ValidationConsant.CUSTOM_ENUM_ITEM_CODE_MAX, message = ValidationConsant.CUSTOM_ENUM_ITEM_CODE_MSG)
    private String itemCode;
    /**
     * The display value travels under the key messageKey, not under a key named after the field.
     */
    @JSONField(name = "messageKey")
    @Size(min = ValidationConsant.CUSTOM_ENUM_ITEM_VALUE_MIN, max = ValidationConsant.CUSTOM_ENUM_ITEM_VALUE_MAX, message = ValidationConsant.CUSTOM_ENUM_ITEM_VALUE_MSG)
    private String itemValue;
    private Integer sequenceNumber;
    private Boolean enabled;
    /**
     * Bound to isDefault, and publiced below to isPublic; both are boxed, so either flag can also
     * be absent as null.
     */
    @JSONField(name = "isDefault")
    private Boolean defaulted;
    @JSONField(name = "isPublic")
    private Boolean publiced;
    private String remark;
    /**
     * 接口name为 employeeIds
     */
    @JSONField(name = "employeeIds")
    private List<String> associateUsers;
    /**
     * Has no rename, so departments travel as associateDepts while the user list beside them
     * travels as employeeIds.
     */
    private List<String> associateDepts;

    @Override
    @JSONField(serialize = false)
    @Transient
    public String getUniqueKey() {
        return customEnumOid + "--" + itemCode;
    }

    @Override
    public String toString() {
        // Renders the item through fastjson, writing null fields as explicit nulls and enums by
        // toString, with keys taken from the @JSONField names; getUniqueKey is left out, so the
        // key itself does not appear in this text.
        return JSONObject.toJSONString(this, SerializerFeature.WriteMapNullValue,SerializerFeature.WriteEnumUsingToString);
    }

    public UUID getCustomEnumOid() {
        return customEnumOid;
    }

    public String getCustomEnumCode() {
        return customEnumCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemValue() {
        return itemValue;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getDefaulted() {
        return defaulted;
    }

    public Boolean getPubliced() {
        return publiced;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getAssociateUsers() {
        return associateUsers;
    }

    public List<String> getAssociateDepts() {
        return associateDepts;
    }

    public void setCustomEnumOid(UUID customEnumOid) {
        this.customEnumOid = customEnumOid;
    }

    public void setCustomEnumCode(String customEnumCode) {
        this.customEnumCode = customEnumCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setDefaulted(Boolean defaulted) {
        this.defaulted = defaulted;
    }

    public void setPubliced(Boolean publiced) {
        this.publiced = publiced;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this DTO and
     * change its equals and hashCode.
     */
    public void setAssociateUsers(List<String> associateUsers) {
        this.associateUsers = associateUsers;
    }

    public void setAssociateDepts(List<String> associateDepts) {
        this.associateDepts = associateDepts;
    }

    /**
     * Compares all twelve of its own fields, without calling BaseDTO's equals or using
     * getUniqueKey. Two items with the same enumeration id and code but a different remark or
     * sequenceNumber are therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CustomEnumItemDTO)) {
            return false;
        }
        CustomEnumItemDTO other = (CustomEnumItemDTO) o;
        // Asked of the other object, so a subclass that narrows canEqual stays unequal to this
        // class in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$customEnumOid = this.getCustomEnumOid();
        Object other$customEnumOid = other.getCustomEnumOid();
        if (this$customEnumOid == null ? other$customEnumOid != null : !this$customEnumOid.equals(other$customEnumOid)) {
            return false;
        }
        Object this$customEnumCode = this.getCustomEnumCode();
        Object other$customEnumCode = other.getCustomEnumCode();
        if (this$customEnumCode == null ? other$customEnumCode != null : !this$customEnumCode.equals(other$customEnumCode)) {
            return false;
        }
        Object this$companyCode = this.getCompanyCode();
        Object other$companyCode = other.getCompanyCode();
        if (this$companyCode == null ? other$companyCode != null : !this$companyCode.equals(other$companyCode)) {
            return false;
        }
        Object this$itemCode = this.getItemCode();
        Object other$itemCode = other.getItemCode();
        if (this$itemCode == null ? other$itemCode != null : !this$itemCode.equals(other$itemCode)) {
            return false;
        }
        Object this$itemValue = this.getItemValue();
        Object other$itemValue = other.getItemValue();
        if (this$itemValue == null ? other$itemValue != null : !this$itemValue.equals(other$itemValue)) {
            return false;
        }
        Object this$sequenceNumber = this.getSequenceNumber();
        Object other$sequenceNumber = other.getSequenceNumber();
        if (this$sequenceNumber == null ? other$sequenceNumber != null : !this$sequenceNumber.equals(other$sequenceNumber)) {
            return false;
        }
        Object this$enabled = this.getEnabled();
        Object other$enabled = other.getEnabled();
        if (this$enabled == null ? other$enabled != null : !this$enabled.equals(other$enabled)) {
            return false;
        }
        Object this$defaulted = this.getDefaulted();
        Object other$defaulted = other.getDefaulted();
        if (this$defaulted == null ? other$defaulted != null : !this$defaulted.equals(other$defaulted)) {
            return false;
        }
        Object this$publiced = this.getPubliced();
        Object other$publiced = other.getPubliced();
        if (this$publiced == null ? other$publiced != null : !this$publiced.equals(other$publiced)) {
            return false;
        }
        Object this$remark = this.getRemark();
        Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
            return false;
        }
        Object this$associateUsers = this.getAssociateUsers();
        Object other$associateUsers = other.getAssociateUsers();
        // List equality is element by element in order, so the same users listed in another order
        // make the items unequal.
        if (this$associateUsers == null ? other$associateUsers != null : !this$associateUsers.equals(other$associateUsers)) {
            return false;
        }
        Object this$associateDepts = this.getAssociateDepts();
        Object other$associateDepts = other.getAssociateDepts();
        if (this$associateDepts == null ? other$associateDepts != null : !this$associateDepts.equals(other$associateDepts)) {
            return false;
        }
        return true;
    }

    /**
     * Overrides BaseDTO's hook so that only CustomEnumItemDTO instances, or its subclasses, count
     * as comparable.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof CustomEnumItemDTO;
    }

    @Override
    public int hashCode() {
        // Folds the same twelve fields as equals, in the same order, with each null adding 43, so
        // objects that are equal share a hash.
        int PRIME = 59;
        int result = 1;
        Object $customEnumOid = this.getCustomEnumOid();
        result = result * PRIME + ($customEnumOid == null ? 43 : $customEnumOid.hashCode());
        Object $customEnumCode = this.getCustomEnumCode();
        result = result * PRIME + ($customEnumCode == null ? 43 : $customEnumCode.hashCode());
        Object $companyCode = this.getCompanyCode();
        result = result * PRIME + ($companyCode == null ? 43 : $companyCode.hashCode());
        Object $itemCode = this.getItemCode();
        result = result * PRIME + ($itemCode == null ? 43 : $itemCode.hashCode());
        Object $itemValue = this.getItemValue();
        result = result * PRIME + ($itemValue == null ? 43 : $itemValue.hashCode());
        Object $sequenceNumber = this.getSequenceNumber();
        result = result * PRIME + ($sequenceNumber == null ? 43 : $sequenceNumber.hashCode());
        Object $enabled = this.getEnabled();
        result = result * PRIME + ($enabled == null ? 43 : $enabled.hashCode());
        Object $defaulted = this.getDefaulted();
        result = result * PRIME + ($defaulted == null ? 43 : $defaulted.hashCode());
        Object $publiced = this.getPubliced();
        result = result * PRIME + ($publiced == null ? 43 : $publiced.hashCode());
        Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        Object $associateUsers = this.getAssociateUsers();
        result = result * PRIME + ($associateUsers == null ? 43 : $associateUsers.hashCode());
        Object $associateDepts = this.getAssociateDepts();
        result = result * PRIME + ($associateDepts == null ? 43 : $associateDepts.hashCode());
        return result;
    }
}
