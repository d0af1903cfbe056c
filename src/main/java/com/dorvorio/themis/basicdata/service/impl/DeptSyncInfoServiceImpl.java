/*
 * Spring service for DepartmentSyncInfo rows, inheriting CRUD and property-based upsert from
 * MyBatisPlusServiceImpl via DepartmentSyncInfoMapper.
 */
package com.dorvorio.themis.basicdata.service.impl;

import com.dorvorio.themis.basicdata.domain.DepartmentSyncInfo;
import com.dorvorio.themis.basicdata.mapper.DepartmentSyncInfoMapper;

import org.springframework.stereotype.Service;

@Service
public class DeptSyncInfoServiceImpl extends MyBatisPlusServiceImpl<DepartmentSyncInfoMapper, DepartmentSyncInfo> {
}
