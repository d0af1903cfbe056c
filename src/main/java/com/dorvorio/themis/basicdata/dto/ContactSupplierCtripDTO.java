/*
 * Holds the sub-account settings used when syncing a supplier contact: sub-account code, employee
 * numbers of first and second reviewers and their copy recipients, an order confirmation password,
 * and booking scope codes. Fastjson maps each reviewer field to a JSON key ending in uppercase ID.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorvorio.themis.basicdata.constant.ValidationConsant;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@Data
public class ContactSupplierCtripDTO implements Serializable {

    /**
     * 携程同步使用
     * 携程子账号
     */
    @NotNull(message = ValidationConsant.SUB_ACCOUNT_CODE_MSG)
    private String subAccountCode;

    /**
     * 携程同步使用
     * 携程主体一审人工号
     */
    @JSONField(name = "confirmUserEmployeeID")
    private String confirmUserEmployeeId;

    /**
     * 携程同步使用
     * 携程主体一审抄送人工号
     */
    @JSONField(name = "confirmCCUserEmployeeID")
    private String confirmCcUserEmployeeId;

    /**
     * 携程同步使用
     * 携程主体二审人工号
     */
    @JSONField(name = "confirm2UserEmployeeID")
    private String confirm2UserEmployeeId;

    /**
     * 携程同步使用
     * 二审抄送人工号
     */
    @JSONField(name = "confirm2CCUserEmployeeID")
    private String confirm2CcUserEmployeeId;

    /**
     * 携程同步使用
     * 携程子账户的订单确认密码
     */
    private String confirmPassword;

    /**
     * 携程同步使用
     * 是否允许预订者代他人预订
     */
    private String helpOthersBookCode;

    /**
     * 携程同步使用
     * 预订适用范围
     */
    private String bookTheScopeCode;




}
