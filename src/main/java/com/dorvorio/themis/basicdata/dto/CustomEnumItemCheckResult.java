/*
 * Extends BaseResult with two lists of user identifiers, those configured and those not
 * configured, which are set and read through plain accessors. equals and hashCode use only these
 * two lists and never call their BaseResult counterparts, so any state held in BaseResult plays no
 * part in equality. Lists are compared element by element, in order.
 */
package com.dorvorio.themis.basicdata.dto;

import java.util.List;

/**
 * 模拟基础数据配置用户成功失败结果
 */
public class CustomEnumItemCheckResult extends BaseResult {
    /**
     * 已配置用户
     */
    private List<String> enableUsers;
    /**
     * 未配置用户
     */
    private List<String> disableUsers;

    public CustomEnumItemCheckResult() {
    }

    /**
     * Hands the error code to the BaseResult constructor; both lists stay null until they are set.
     */
    public CustomEnumItemCheckResult(String errorCode) {
        super(errorCode);
    }

    public List<String> getEnableUsers() {
        return enableUsers;
    }

    public List<String> getDisableUsers() {
        return disableUsers;
    }

    public void setEnableUsers(List<String> enableUsers) {
        this.enableUsers = enableUsers;
    }

    public void setDisableUsers(List<String> disableUsers) {
        this.disableUsers = disableUsers;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CustomEnumItemCheckResult)) {
            return false;
        }
        CustomEnumItemCheckResult other = (CustomEnumItemCheckResult) o;
        // Asks the other object too, so a subclass that overrides canEqual is not equal to a plain
        // instance.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$enableUsers = this.getEnableUsers();
        Object other$enableUsers = other.getEnableUsers();
        if (this$enableUsers == null ? other$enableUsers != null : !this$enableUsers.equals(other$enableUsers)) {
            return false;
        }
        Object this$disableUsers = this.getDisableUsers();
        Object other$disableUsers = other.getDisableUsers();
        // A null list equals only another null list; an empty list is not equal to null.
        if (this$disableUsers == null ? other$disableUsers != null : !this$disableUsers.equals(other$disableUsers)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof CustomEnumItemCheckResult;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $enableUsers = this.getEnableUsers();
        result = result * PRIME + ($enableUsers == null ? 43 : $enableUsers.hashCode());
        Object $disableUsers = this.getDisableUsers();
        // Each null list adds 43, so with both lists null the hash is (1 * 59 + 43) * 59 + 43 =
        // 6061.
        result = result * PRIME + ($disableUsers == null ? 43 : $disableUsers.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CustomEnumItemCheckResult(enableUsers=" + this.getEnableUsers() + ", disableUsers=" + this.getDisableUsers() + ")";
    }
}
