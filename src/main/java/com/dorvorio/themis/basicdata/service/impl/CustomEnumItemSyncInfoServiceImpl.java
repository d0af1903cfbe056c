/*
 * Spring service for CustomEnumItemSyncInfo rows, inheriting CRUD and property-based upsert from
 * MyBatisPlusServiceImpl through CustomEnumItemSyncInfoMapper.
 */
package com.dorvorio.themis.basicdata.service.impl;

import com.dorvorio.themis.basicdata.domain.CustomEnumItemSyncInfo;
import com.dorvorio.themis.basicdata.mapper.CustomEnumItemSyncInfoMapper;

import org.springframework.stereotype.Service;

@Service
public class CustomEnumItemSyncInfoServiceImpl extends MyBatisPlusServiceImpl<CustomEnumItemSyncInfoMapper, CustomEnumItemSyncInfo> {

}
