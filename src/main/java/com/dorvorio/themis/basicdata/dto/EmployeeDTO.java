/*
 * Holds one employee's data as it moves to and from JSON. fastjson annotations map fields to
 * differently spelled JSON keys and fix date formats, while Bean Validation annotations bound
 * lengths and codes and require a status. Lombok generates the accessors, and the employee number
 * serves as the record's unique key.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dorvorio.themis.basicdata.constant.ValidationConsant;
import com.dorvorio.themis.basicdata.constraints.HeliosCode;
import com.dorvorio.themis.basicdata.constraints.HeliosEmail;
import com.dorvorio.themis.basicdata.constraints.HeliosMobile;
import com.dorvorio.themis.basicdata.enun.CountryEnum;
import com.dorvorio.themis.basicdata.enun.EmpStatusEnum;
import com.dorvorio.themis.basicdata.enun.GenderCodeEnum;
import com.dorvorio.themis.basicdata.enun.LanguageEnum;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.UUID;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

/**
 * Placed on the class rather than on the mobile field, so its validator receives the whole object
 * and can check the mobile number together with other fields.
 */
@HeliosMobile(message = ValidationConsant.MOBILE_MSG)
/**
 * 员工信息DTO
 *
 */
@Data
public class EmployeeDTO extends BaseDTO {

    /**
     * 员工工号
     */
    @JSONField(name = "employeeID")
    @Size(min = ValidationConsant.EMP_ID_MIN, max = ValidationConsant.EMP_ID_MAX, message = ValidationConsant.EMP_ID_MSG)
    private String employeeId;

    /**
     * 是否启用
     */
    private Boolean activated;

    /**
     * 生日
     */
    @JSONField(format = "yyyy-MM-dd")
    private ZonedDateTime birthday;

    /**
     * 部门编码
     */
    @HeliosCode(min = ValidationConsant.DETP_CODE_MIN, max = ValidationConsant.DETP_CODE_MAX, message = ValidationConsant.DETP_CODE_MSG)
    private String custDeptNumber;

    /**
     * 邮箱
     */
    @HeliosEmail(min = ValidationConsant.EMAIL_MIN, max = ValidationConsant.EMAIL_MAX, message = ValidationConsant.EMAIL_MSG)
    private String email;

    /**
     * 入职时间
     */
    @JSONField(format = "yyyy-MM-dd")
    private ZonedDateTime entryTime;

    /**
     * 员工姓名
     */
    @Size(min = ValidationConsant.EMP_NAME_MIN, max = ValidationConsant.EMP_NAME_MAX, message = ValidationConsant.EMP_NAME_MSG)
    private String fullName;

    /**
     * 性别编码
     */
    private GenderCodeEnum genderCode;

    /**
     * 员工类型编码
     */
    @Size(max = 36, message = "长度不能超过36位")
    private String employeeTypeCode;

    /**
     * 直属领导工号
     */
    @Size(max = ValidationConsant.EMP_ID_MAX, message = "存在直属领导时，直属领导工号不能超过20位")
    private String directManagerEmpoyeeId;

    /**
     * 语言
     */
    private LanguageEnum language;

    /**
     * 国家区号
     */
    private CountryEnum countryCode;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 公司代码
     */
    @HeliosCode(max = ValidationConsant.COM_CODE_MAX, message = ValidationConsant.COM_CODE_MSG)
    private String companyCode;

    /**
     * 密码
     */
    private String password;

    /**
     * 账套oid
     */
    @JSONField(name = "corporationOID")
    private UUID corporationOid;

    /**
     * 携程供应商信息
     */
    private ContactSupplierCtripDTO contactCtrip;

    /**
     * 银行账号信息
     */
    @JSONField(name = "contactBankAccountDTOs")
    private List<ContactBankAccountDTO> contactBankAccountDtos;

    /**
     * Has no JSON renaming, so its key stays customFormValues, unlike the neighbouring lists.
     */
    private List<CustomFormValueDTO> customFormValues;

    /**
     * 卡片信息
     */
    @JSONField(name = "contactCardDTOs")
    private List<ContactCardDTO> contactCardDtos;

    /**
     * 岗位信息
     */
    @JSONField(name = "userJobsDtos")
    private List<UserJobDTO> userJobDTO;

    /**
     * 离职日期
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private ZonedDateTime leavingDate;

    /**
     * Only this field is marked NotNull, so a missing status fails validation even when other
     * fields are absent.
     */
    @NotNull(message = ValidationConsant.STATUS_MSG)
    private EmpStatusEnum empStatus;

    /**
     * Excluded from JSON output by serialize=false, since fastjson would otherwise write this
     * getter as an extra uniqueKey property.
     */
    @Override
    @JSONField(serialize = false)
    public String getUniqueKey() {
        // Null when employeeId was never set.
        return this.employeeId;
    }

    /**
     * Replaces the Lombok-generated toString with a JSON rendering of the object.
     */
    @Override
    public String toString() {
        // WriteMapNullValue writes null fields as explicit nulls instead of dropping them, and
        // WriteEnumUsingToString writes enums through toString rather than name.
        return JSONObject.toJSONString(this, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteEnumUsingToString);
    }
}
