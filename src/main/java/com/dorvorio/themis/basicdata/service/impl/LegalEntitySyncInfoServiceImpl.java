/*
 * Spring service for LegalEntitySyncInfo rows; OpenApiServiceImpl uses its mapper to look up a
 * legalEntityOID from a legal entity code.
 */
package com.dorvorio.themis.basicdata.service.impl;

import com.dorvorio.themis.basicdata.domain.LegalEntitySyncInfo;
import com.dorvorio.themis.basicdata.mapper.LegalEntitySyncInfoMapper;

import org.springframework.stereotype.Service;

@Service
public class LegalEntitySyncInfoServiceImpl extends MyBatisPlusServiceImpl<LegalEntitySyncInfoMapper, LegalEntitySyncInfo> {

}
