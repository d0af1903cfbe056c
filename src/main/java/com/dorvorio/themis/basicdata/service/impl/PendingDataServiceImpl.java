package com.dorvorio.themis.basicdata.service.impl;

import com.dorvorio.themis.basicdata.domain.PendingData;
import com.dorvorio.themis.basicdata.mapper.PendingDataMapper;

import org.springframework.stereotype.Service;

/**
 * Binds PendingData to its mapper; all behaviour comes from MyBatisPlusServiceImpl.
 */
@Service
public class PendingDataServiceImpl extends MyBatisPlusServiceImpl<PendingDataMapper, PendingData> {

}
