package com.dorvorio.themis.basicdata.mapper;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.dorvorio.themis.basicdata.domain.CustomEnumItemSyncInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * sob自定义值列表项数据Mapper
 *
 */
public interface CustomEnumItemSyncInfoMapper extends BaseMapper<CustomEnumItemSyncInfo> {
	/**
	 * 获取变动的枚举项信息
	 */
	List<CustomEnumItemSyncInfo> getChangedDatas(int tryCount);

	/**
	 * 根据自定义枚举项值获取同步成功的枚举项信息
	 */
	List<CustomEnumItemSyncInfo> getSucceedDataByItemValue(@Param(value = "itemCode") String itemCode,
			@Param(value = "itemValue") String itemValue);
}
