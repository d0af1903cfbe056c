/*
 * Converts a list of company DTOs into CompanySyncInfo objects, one per input, by passing each DTO
 * to the CompanySyncInfo constructor.
 */
package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.domain.CompanySyncInfo;

import java.util.ArrayList;
import java.util.List;

public class CompanyDtoConvert {


  public static List<CompanySyncInfo> toCompanySyncInfo(List<CompanyDTO> companyDTOS) {
    // Presized to the input size; a null input list throws NullPointerException here.
    List<CompanySyncInfo> companySyncInfos = new ArrayList<>(companyDTOS.size());
    companyDTOS.stream().forEach(companyDTO -> {
      CompanySyncInfo syncInfo = new CompanySyncInfo(companyDTO);
      companySyncInfos.add(syncInfo);
    });
    return companySyncInfos;
  }

}
