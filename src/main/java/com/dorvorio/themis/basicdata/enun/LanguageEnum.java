package com.dorvorio.themis.basicdata.enun;

/**
 * 语言，toString给出语言代码，如"zh_CN"
 */
public enum LanguageEnum {
    /**
     * 简体中文
     */
    ZH_CN("zh_CN"),
    /**
     * 英文
     */
    EN_US("en_US");

    private String code;

    LanguageEnum(String code) {
        this.code = code;
    }

    /**
     * name() still gives ZH_CN while toString gives zh_CN, so anything that serialises enums
     * through toString writes the code.
     */
    @Override
    public String toString() {
        return this.code;
    }
}
