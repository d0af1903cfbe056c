package com.dorvorio.themis.basicdata.enun;

/**
 * 成本中心项关联方式
 */
public enum AssociateModeEnum {
    /**
     * 关联员工
     */
    EMP,
    /**
     * 关联部门
     */
    DEPT
}
