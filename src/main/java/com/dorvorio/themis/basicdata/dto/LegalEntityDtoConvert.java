/*
 * Converts a list of legal entity DTOs into sync-info domain objects, one per DTO and in the same
 * order, using the LegalEntitySyncInfo constructor.
 */
package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.domain.LegalEntitySyncInfo;

import java.util.ArrayList;
import java.util.List;

public class LegalEntityDtoConvert {

  public static List<LegalEntitySyncInfo> toLegalEntitySyncInfo(List<LegalEntityDTO> legalEntityDtos){

    // The result list is presized to the input size. A null input list fails here with a
    // NullPointerException.
    List<LegalEntitySyncInfo> legalEntitySyncInfos=new ArrayList<>(legalEntityDtos.size());
    legalEntityDtos.stream().forEach(legalEntityDTO -> {
      legalEntitySyncInfos.add(new LegalEntitySyncInfo(legalEntityDTO));
    });
    return legalEntitySyncInfos;

  }
}
