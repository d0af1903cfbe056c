/*
 * Maps cost center item DTOs one-to-one, in input order, to sync-info domain objects, each built
 * by the CostCenterItemSyncInfo constructor; a null list throws at size().
 */
package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.domain.CostCenterItemSyncInfo;

import java.util.ArrayList;
import java.util.List;

public class CostCenterItemDtoConvert {
  public static List<CostCenterItemSyncInfo> toCostCenterItemSyncInfo(
      List<CostCenterItemDTO> itemDtos) {
    List<CostCenterItemSyncInfo> itemSyncInfos = new ArrayList<>(itemDtos.size());
    itemDtos.forEach(itemDTO -> {
      itemSyncInfos.add(new CostCenterItemSyncInfo(itemDTO));
    });
    return itemSyncInfos;
  }
}
