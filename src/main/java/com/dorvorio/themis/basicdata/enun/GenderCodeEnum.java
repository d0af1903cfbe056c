package com.dorvorio.themis.basicdata.enun;

/**
 * 性别
 */
public enum GenderCodeEnum {
    /**
     * 男
     */
    MALE,
    /**
     * 女
     */
    FEMALE
}
