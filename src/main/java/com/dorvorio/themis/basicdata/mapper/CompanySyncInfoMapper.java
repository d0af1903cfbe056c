package com.dorvorio.themis.basicdata.mapper;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.dorvorio.themis.basicdata.domain.CompanySyncInfo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * sob公司数据Mapper
 *
 */
public interface CompanySyncInfoMapper extends BaseMapper<CompanySyncInfo> {
	/**
	 * 根据公司层级获取公司信息
	 */
	List<CompanySyncInfo> getDataByLevel(@Param(value = "level") int level);

	/**
	 * 根据父公司层级更新父公司的子公司层级
	 */
	int updateChildsLevelByParentLevel(@Param(value = "parentLevel") int parentLevel);

	/**
	 * 根据父公司层级查询子公司数量
	 */
	int getChildsCountByParentLevel(@Param(value = "parentLevel") int parentLevel);

	/**
	 * 根据公司代码查询已同步的数据数量
	 */
	int getSyncedDataCountByCompanyCode(@Param(value = "companyCode") String companyCode);

	/**
	 * 根据公司代码集合查询已同步的数据数量
	 */
	int getSyncedDataCountByCompanyCodes(@Param(value = "companyCodes") Set<String> companyCodes);

	/**
	 * 根据公司代码查询是否有其他SOB存在相同公司代码
	 */
	int getDataCountByCompanyCode(@Param(value = "companyCode") String companyCode);

	/**
	 * 获取变动的公司信息
	 */
	List<CompanySyncInfo> getChangedDatas(int level, int tryCount);

	/**
	 * 获取数据的最大层级
	 */
	int getMaxLevel();

	/**
	 * 获取待删除的非末级公司信息
	 */
	List<CompanySyncInfo> getDeletedDatas(int level);
}
