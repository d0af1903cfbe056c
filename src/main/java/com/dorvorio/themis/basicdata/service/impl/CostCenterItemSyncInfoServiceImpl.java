/*
 * Spring service for CostCenterItemSyncInfo rows, inheriting CRUD and property-based upsert from
 * MyBatisPlusServiceImpl through CostCenterItemSyncInfoMapper.
 */
package com.dorvorio.themis.basicdata.service.impl;

import com.dorvorio.themis.basicdata.domain.CostCenterItemSyncInfo;
import com.dorvorio.themis.basicdata.mapper.CostCenterItemSyncInfoMapper;

import org.springframework.stereotype.Service;

@Service
public class CostCenterItemSyncInfoServiceImpl extends MyBatisPlusServiceImpl<CostCenterItemSyncInfoMapper, CostCenterItemSyncInfo> {

}
