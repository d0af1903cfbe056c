/*
 * Spring service for EmployeeSyncInfo rows, inheriting CRUD and property-based upsert from
 * MyBatisPlusServiceImpl via EmployeeSyncInfoMapper.
 */
package com.dorvorio.themis.basicdata.service.impl;

import com.dorvorio.themis.basicdata.domain.EmployeeSyncInfo;
import com.dorvorio.themis.basicdata.mapper.EmployeeSyncInfoMapper;

import org.springframework.stereotype.Service;

@Service
public class EmpSyncInfoServiceImpl extends MyBatisPlusServiceImpl<EmployeeSyncInfoMapper, EmployeeSyncInfo> {
}
