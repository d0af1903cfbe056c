/*
 * Holds one legal entity record for the basic-data sync, with Bean Validation constraints marking
 * the required fields and fastjson annotations fixing the JSON shape. The enabled flag maps to the
 * JSON key "isEnabled", and both dates use the yyyy-MM-dd format.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dorvorio.themis.basicdata.enun.LanguageEnum;
import com.dorvorio.themis.basicdata.enun.TaxpayerTypeEnum;

import java.time.ZonedDateTime;

import javax.validation.constraints.NotNull;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class LegalEntityDTO extends BaseDTO {

  private static final Logger log = LoggerFactory.getLogger(LegalEntityDTO.class);

  /**
   * 法人实体编码
   */
  @NotNull(message = "法人实体编码不能为空")
  private String legalEntityCode;

  /**
   * 上级法人实体编码
   */
  private String parentLegalEntityCode;

  /**
   * 账套编码
   */
  @NotNull(message = "账套编码不能为空")
  private String setOfBooksCode;

  /**
   * 法人实体名称
   */
  @NotNull(message = "法人实体名称不能为空")
  private String entityName;

  /**
   * 开户银行
   */
  private String accountBank;

  /**
   * 地址
   */
  private String address;

  /**
   * 电话
   */
  private String telePhone;

  /**
   * 纳税人识别号
   */
  private String taxpayerNumber;

  /**
   * 账号
   */
  private String accountNumber;

  /**
   * 法人实体状态
   */
  @NotNull(message = "法人实体状态不能为空")
  @JSONField(name = "isEnabled")
  private Boolean enabled;

  /**
   * 主要语言
   */
  private LanguageEnum mainLanguage;

  /**
   * 纳税人性质
   */
  @NotNull(message = "纳税人性质不能为空")
  private TaxpayerTypeEnum taxpayerType;

  /**
   * 有效日期开始时间
   */
  @NotNull(message = "有效日期开始时间不能为空")
  @JSONField(format = "yyyy-MM-dd")
  private ZonedDateTime startDate;

  /**
   * 有效日期结束时间
   */
  @JSONField(format = "yyyy-MM-dd")
  private ZonedDateTime endDate;

  private String heliosOID;

  /**
   * Gives the legal entity code as the record's unique key. It is kept out of JSON output so
   * serialized records carry no extra uniqueKey property that only repeats legalEntityCode.
   */
  @Override
  @JSONField(serialize = false)
  public String getUniqueKey() {
    return this.legalEntityCode;
  }

  /**
   * Renders the record as JSON. Null fields are written as explicit nulls instead of being
   * dropped, and enums are written through their toString() rather than their constant name.
   */
  @Override
  public String toString() {
    return JSONObject
        .toJSONString(this, SerializerFeature.WriteMapNullValue,
            SerializerFeature.WriteEnumUsingToString);
  }
}
