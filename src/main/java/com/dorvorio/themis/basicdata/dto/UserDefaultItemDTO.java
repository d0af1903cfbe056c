/*
 * Links an employee to a default cost center item within a set of books. toString writes JSON with
 * nulls included and the item code under the key "code".
 */
package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor takes its parameters in field order: employeeId, costCenterCode,
 * costCenterItemCode, setOfBooksCode.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserDefaultItemDTO implements Serializable {

  private String employeeId;

  private String costCenterCode;

  @JSONField(name = "code")
  private String costCenterItemCode;

  private String setOfBooksCode;

  @Override
  public String toString() {
    return JSONObject
        .toJSONString(this, SerializerFeature.WriteMapNullValue,
            SerializerFeature.WriteEnumUsingToString);
  }

}
