package com.dorvorio.themis.basicdata.mapper;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.dorvorio.themis.basicdata.domain.LegalEntitySyncInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * sob法人实体数据Mapper
 *
 */
public interface LegalEntitySyncInfoMapper extends BaseMapper<LegalEntitySyncInfo> {
	/**
	 * 根据法人实体层级获取法人实体信息
	 */
	List<LegalEntitySyncInfo> getDataByLevel(@Param(value = "level") int level);

	/**
	 * 根据父法人实体层级更新父法人实体的子法人实体层级
	 */
	int updateChildsLevelByParentLevel(@Param(value = "parentLevel") int parentLevel);

	/**
	 * 根据父法人实体层级查询子法人实体数量
	 */
	int getChildsCountByParentLevel(@Param(value = "parentLevel") int parentLevel);

	/**
	 * 根据法人实体代码查询已同步的数据数量
	 */
	int getSyncedDataCountByLegalEntityCode(@Param(value = "legalEntityCode") String legalEntityCode);

	/**
	 * 根据法人实体代码查询是否有其他SOB存在相同法人实体代码
	 */
	int getDataCountByLegalEntityCode(@Param(value = "legalEntityCode") String legalEntityCode);

	/**
	 * 获取变动的法人实体信息
	 */
	List<LegalEntitySyncInfo> getChangedDatas(int level, int tryCount);

	/**
	 * 根据法人实体Code获取法人实体OID
	 */
	String getLegalEntityOIDByLegalEntityCode(String legalEntityCode);

	/**
	 * 获取数据的最大层级
	 */
	int getMaxLevel();

	/**
	 * 获取待删除的非末级法人实体信息
	 */
	List<LegalEntitySyncInfo> getDeletedDatas(int level);
}
