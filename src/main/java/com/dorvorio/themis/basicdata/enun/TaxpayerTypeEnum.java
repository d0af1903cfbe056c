package com.dorvorio.themis.basicdata.enun;

/**
 * 纳税人性质
 */
public enum TaxpayerTypeEnum {
    /**
     * 一般纳税人
     */
    GENERAL_TAXPAYER,
    /**
     * 小规模纳税人
     */
    SMALL_SCALE_TAXPAYER
}
