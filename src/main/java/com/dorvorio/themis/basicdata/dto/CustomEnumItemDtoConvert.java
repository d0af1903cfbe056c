/*
 * Maps custom enumeration item DTOs one-to-one, in input order, to sync-info domain objects, each
 * built by the CustomEnumItemSyncInfo constructor; a null list throws at size().
 */
package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.domain.CustomEnumItemSyncInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomEnumItemDtoConvert {
  public static List<CustomEnumItemSyncInfo> toCustomEnumItemSyncInfo(
      List<CustomEnumItemDTO> itemDtos) {
    List<CustomEnumItemSyncInfo> itemSyncInfos = new ArrayList<>(itemDtos.size());
    itemDtos.forEach(itemDTO -> {
      itemSyncInfos.add(new CustomEnumItemSyncInfo(itemDTO));
    });
    return itemSyncInfos;
  }
}
