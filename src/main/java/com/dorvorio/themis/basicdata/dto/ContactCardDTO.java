package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.enun.CardTypeEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * 证件信息
 */
@Data
public class ContactCardDTO implements Serializable {

    /**
     * 证件类型
     */
    private CardTypeEnum cardType;

    /**
     * 证件号码
     */
    private String cardNo;
}
