package com.dorvorio.themis.basicdata.mapper;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.dorvorio.themis.basicdata.domain.DepartmentSyncInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * sob部门数据Mapper
 *
 */
public interface DepartmentSyncInfoMapper extends BaseMapper<DepartmentSyncInfo> {
	/**
	 * 根据部门层级获取部门信息
	 */
	public List<DepartmentSyncInfo> getDepartmentsByLevel(@Param(value = "level") int level);

	/**
	 * 根据父部门层级更新父部门的子部门层级
	 */
	int updateChildsLevelByParentLevel(@Param(value = "parentLevel") int parentLevel);

	/**
	 * 根据父部门层级查询子部门数量
	 */
	int getChildsCountByParentLevel(@Param(value = "parentLevel") int parentLevel);

	/**
	 * 根据客户部门Id查询已同步的数据数量
	 */
	int getSyncedDataCountByCustDeptNumber(@Param(value = "custDeptNumber") String custDeptNumber);

	/**
	 * 根据客户部门Id查询是否有其他SOB存在相同客户部门ID
	 */
	int getDataCountByCustDeptNumber(@Param(value = "custDeptNumber") String custDeptNumber);

	/**
	 * 根据客户部门Id查询属于当前sob的子部门数量
	 */
	int getChildsCountByCustDeptNumber(@Param(value = "custDeptNumber") String custDeptNumber);

	/**
	 * 获取变动的启用部门信息
	 */
	public List<DepartmentSyncInfo> getChangedEnableDepartments(int level, int tryCount);

	/**
	 * 获取变动的禁用部门信息
	 */
	public List<DepartmentSyncInfo> getChangedDisableDepartments(int level, int tryCount);

	/**
	 * 获取数据的最大层级
	 */
	int getMaxDeptLevel();

	/**
	 * 获取待删除的非末级部门信息
	 */
	List<DepartmentSyncInfo> getDeletedDepartments(int level);
}
