package com.dorvorio.themis.basicdata.enun;

import com.dorvorio.themis.basicdata.config.mybatisplus.IEnum;

/**
 * 证件类型
 *
 */
public enum CardTypeEnum implements IEnum {
    /**
     * 身份证
     */
    ID_CARD("101"),
    /**
     * passport
     */
    PASSPORT("102"),
    /**
     * Mainland travel permit for hk Macao residents
     */
    MTP("103"),
    /**
     * Home return card
     */
    HOME_RETURN("104"),
    /**
     * Two-way permit
     */
    TWO_WAY_PERMIT("105"),
    /**
     * Permanent resident identity card
     */
    PERMANENT_RESIDENCE_IDENTITY_CARD("106"),
    /**
     * military card
     */
    MILITARY_CARD("107"),
    /**
     * Travel certificate
     */
    TRAVEL_CERTIFICATE("108"),
    /**
     * Taiwan pass
     */
    TAIWAN_PASS("109");

    /**
     * Numeric code string. Enum.valueOf expects the constant name, so looking a constant up by a
     * code such as "102" means scanning values().
     */
    private String value;

    CardTypeEnum(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Returns the code rather than the constant name, so logging or concatenating ID_CARD prints
     * "101".
     */
    @Override
    public String toString() {
        return this.value;
    }
}
