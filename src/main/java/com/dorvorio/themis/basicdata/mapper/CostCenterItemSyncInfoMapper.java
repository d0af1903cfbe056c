package com.dorvorio.themis.basicdata.mapper;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.dorvorio.themis.basicdata.domain.CostCenterItemSyncInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * sob成本中心项数据Mapper
 *
 */
public interface CostCenterItemSyncInfoMapper extends BaseMapper<CostCenterItemSyncInfo> {
	/**
	 * 获取变动的成本中心项信息
	 */
	List<CostCenterItemSyncInfo> getChangedDatas(int level, int tryCount);

	/**
	 * 根据成本中心项代码及其父代码查询启用的数据数量
	 */
	int getEnableDataCountByItemCode(@Param(value = "setOfBooksCode") String setOfBooksCode,
			@Param(value = "costCenterCode") String costCenterCode, @Param(value = "itemCode") String itemCode);

	/**
	 * 根据父成本中心项层级更新父成本中心项的子成本中心项层级
	 */
	public int updateChildsLevelByParentLevel(@Param(value = "parentLevel") int parentLevel);

	/**
	 * 根据父成本中心项层级查询子成本中心项数量
	 */
	public int getChildsCountByParentLevel(@Param(value = "parentLevel") int parentLevel);

	/**
	 * 获取数据的最大层级
	 */
	int getMaxLevel();
}
