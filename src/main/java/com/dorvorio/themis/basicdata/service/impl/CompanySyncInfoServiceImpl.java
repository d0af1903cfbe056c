/*
 * Spring service for CompanySyncInfo rows, inheriting CRUD and property-based upsert from
 * MyBatisPlusServiceImpl through CompanySyncInfoMapper.
 */
package com.dorvorio.themis.basicdata.service.impl;

import com.dorvorio.themis.basicdata.domain.CompanySyncInfo;
import com.dorvorio.themis.basicdata.mapper.CompanySyncInfoMapper;

import org.springframework.stereotype.Service;

@Service
public class CompanySyncInfoServiceImpl extends MyBatisPlusServiceImpl<CompanySyncInfoMapper, CompanySyncInfo> {

}
