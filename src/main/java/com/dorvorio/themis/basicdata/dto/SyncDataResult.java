/*
 * Collects the per-record outcome of a sync run in success and failure lists, on top of the error
 * code and message from BaseResult.
 */
package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.constant.BasicDataConstant;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class SyncDataResult<T> extends BaseResult {

  /**
   * Both lists start empty rather than null, so add can append to them without null checks.
   */
  private List<T> failedDatas = new ArrayList<>(1);

  private List<T> successedDatas = new ArrayList<>(1);
  /**
   * 维护当前的同步数据
   */
  private List<T> data;

  public SyncDataResult(String errorCode) {
    super(errorCode);
  }

  public SyncDataResult(String errorCode, String message) {
    super(errorCode);
    setMessage(message);
  }

  /**
   * Merges another result into this one. If either side's code is not EC_SUCCESS, this one becomes
   * EC_ERROR with an empty message. For example, success merged with error gives error. The data
   * list is not merged.
   */
  public void add(SyncDataResult syncDataResult) {
    if(!BasicDataConstant.EC_SUCCESS.equals(getErrorCode())||!BasicDataConstant.EC_SUCCESS
        .equals(syncDataResult.getErrorCode())){
      this.setErrorCode(BasicDataConstant.EC_ERROR);
      this.setMessage("");
    }
    this.getSuccessedDatas().addAll(syncDataResult.getSuccessedDatas());
    this.getFailedDatas().addAll(syncDataResult.getFailedDatas());
  }
}
