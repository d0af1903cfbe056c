package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorvorio.themis.basicdata.constant.ValidationConsant;
import com.dorvorio.themis.basicdata.constraints.HeliosCode;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

/**
 * 用户职位信息
 *
 */
@Data
public class UserJobDTO implements Serializable {
    /**
     * 公司编号
     */
    @HeliosCode(min = ValidationConsant.COM_CODE_MIN, max = ValidationConsant.COM_CODE_MAX, message = "用户岗位公司编码长度不能超过35且不能包含中文")
    private String companyCode;

    /**
     * 部门编号，JSON中字段名为custDeptNum
     */
    @HeliosCode(min = ValidationConsant.DETP_CODE_MIN, max = ValidationConsant.DETP_CODE_MAX, message = "用户岗位部门编码不能为空，长度不能超过36且不能包含中文")
    @JSONField(name = "custDeptNum")
    private String custDeptNumber;

    /**
     * 职位
     */
    @Size(min = 1, message = "岗位信息职位不能为空")
    private String position;

    /**
     * 是否主岗
     */
    @JSONField(name = "isCompanyMainPosition")
    @NotNull(message = "是否主岗不能为空")
    private Boolean mainPosition;

    /**
     * 级别编码
     */
    @HeliosCode(max = 36, message = "级别编码长度不能超过36且不能包含中文")
    private String rankCode;

    /**
     * 职务编码
     */
    @HeliosCode(max = 36, message = "职务编码长度不能超过36且不能包含中文")
    private String dutyCode;

    /**
     * 是否删除
     */
    @JSONField(name = "isDeleted")
    private Boolean deleted;

}
