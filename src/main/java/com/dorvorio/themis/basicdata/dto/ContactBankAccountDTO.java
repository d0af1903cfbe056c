/*
 * Carries one bank account of a contact as a serializable bean: number, account name, bank code
 * and names, type, payment remark, company code, and enable and default flags.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates accessors, equals, hashCode and toString; fastjson reads and writes the primary
 * flag under the JSON key isPrimary.
 */
@Data
public class ContactBankAccountDTO implements Serializable {

    /**
     * 收款号
     */
    private String bankAccountNo;

    /**
     * 账户名称
     */
    private String bankAccountName;

    /**
     * 银行代码
     */
    private String bankCode;

    /**
     * 支行名称
     */
    private String branchName;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 启用标志
     */
    private Boolean enable;

    /**
     * 收款账号类型
     */
    private String bankAccountType;

    /**
     * 付款备注
     */
    private String paymentRemark;

    /**
     * 公司代码
     */
    private String companyCode;

    /**
     * 默认账号标志
     */
    @JSONField(name = "isPrimary")
    private Boolean primary;

}
