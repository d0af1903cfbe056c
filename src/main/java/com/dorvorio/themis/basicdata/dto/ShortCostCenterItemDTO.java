/*
 * Carries a cost center code and a cost center item code, each checked against a regex constant,
 * plus an ignoreCheck flag. Under Bean Validation, @Pattern treats a null value as valid, so
 * either code may be absent.
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dorvorio.themis.basicdata.constant.ValidationConsant;

import java.io.Serializable;

import javax.validation.constraints.Pattern;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ShortCostCenterItemDTO implements Serializable {

  /**
   * 成本中心编码
   */
  @Pattern(regexp = ValidationConsant.COST_ENTER_CODE_REG, message = ValidationConsant.COST_ENTER_CODE_MSG)
  private String costCenterCode;

  /**
   * 成本中心项编码
   */
  @JSONField(name = "code")
  @Pattern(regexp = ValidationConsant.COST_ENTER_ITEM_CODE_REG, message = ValidationConsant.COST_ENTER_ITEM_CODE_MSG)
  private String costCenterItemCode;

  /**
   * 跳过验证
   */
  private Boolean ignoreCheck;

  /**
   * Takes four arguments but stores only costCenterCode and costCenterItemCode. ignoreCheck is
   * left null.
   */
  public ShortCostCenterItemDTO(String costCenterCode, String costCenterName,
                                String costCenterItemCode, String setOfBooksCode
  ) {
    this.costCenterCode = costCenterCode;
    this.costCenterItemCode = costCenterItemCode;
  }

  /**
   * Writes JSON with null fields included, so an unset ignoreCheck appears as null. The item code
   * is written under the key "code".
   */
  @Override
  public String toString() {
    return JSONObject
        .toJSONString(this, SerializerFeature.WriteMapNullValue,
            SerializerFeature.WriteEnumUsingToString);
  }

}
