package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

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
  @Pattern(regexp = "[^\\u4e00-\\u9fa5]{1,36}", message = "成本中心编码不能为空，长度不能超过36且不能包含中文")
  private String costCenterCode;

  /**
   * 成本中心项编码
   */
  @JSONField(name = "code")
  @Pattern(regexp = "[a-zA-Z0-9~!@#$%^&*()_+]{1,36}", message = "成本中心项编码不能为空，长度不超过36且只能包含a-zA-Z~!@#$%^&*()_+字符")
  private String costCenterItemCode;

  /**
   * 跳过验证
   */
  private Boolean ignoreCheck;

  public ShortCostCenterItemDTO(String costCenterCode, String costCenterName,
                                String costCenterItemCode, String setOfBooksCode
  ) {
    this.costCenterCode = costCenterCode;
    this.costCenterItemCode = costCenterItemCode;
  }

  /**
   * Renders as JSON with null fields kept.
   */
  @Override
  public String toString() {
    return JSONObject
        .toJSONString(this, SerializerFeature.WriteMapNullValue,
            SerializerFeature.WriteEnumUsingToString);
  }

}
