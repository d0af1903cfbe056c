package com.dorvorio.themis.basicdata.mapper;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.dorvorio.themis.basicdata.domain.PendingData;
import com.dorvorio.themis.basicdata.enun.PendingDataTypeEnum;

import java.util.List;

/**
 * 待处理的数据Mapper
 *
 */
public interface PendingDataMapper extends BaseMapper<PendingData> {
	/**
	 * 获取最久的一条待处理数据
	 */
	public List<PendingData> getOldestData();

	/**
	 * 根据业务主键及数据类型删除数据
	 */
	public int deleteByDataKeyAndDataType(String dataKey, PendingDataTypeEnum dataTypeEnum);
}
