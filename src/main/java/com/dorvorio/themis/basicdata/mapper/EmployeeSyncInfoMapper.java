package com.dorvorio.themis.basicdata.mapper;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.dorvorio.themis.basicdata.domain.EmployeeSyncInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * sob员工数据Mapper
 *
 */
public interface EmployeeSyncInfoMapper extends BaseMapper<EmployeeSyncInfo> {

	/**
	 * 获取启用或禁用待处理的数据，需检查员工变更和公司、部门、成本中心、自定义枚举项的变更
	 */
	List<EmployeeSyncInfo> getChangedDatas(@Param(value = "level") int level, @Param(value = "tryCount") int tryCount);
	
	/**
	 * 根据员工Id查询已同步的数据数量
	 */
	int getSyncedDataCountByEmployeeId(@Param(value = "employeeId") String employeeId);

	/**
	 * 根据员工Id查询是否有其他SOB存在相同员工ID
	 */
	int getDataCountByEmployeeId(@Param(value = "employeeId") String employeeId);

	/**
	 * 根据部门Id查询启用的数据数量
	 */
	int getEnableDataCountByCustDeptNumber(@Param(value = "custDeptNumber") String custDeptNumber);

	/**
	 * 查询启用的直线经理
	 */
	List<String> getEnableDatasByEmployeeIds(@Param(value = "employeeIds") List<String> employeeIds);

	/**
	 * 根据父员工层级更新父员工的子员工层级
	 */
	int updateChildsLevelByParentLevel(@Param(value = "parentLevel") int parentLevel);

	/**
	 * 根据父员工层级查询子员工数量
	 */
	int getChildsCountByParentLevel(@Param(value = "parentLevel") int parentLevel);

	/**
	 * 获取数据的最大层级
	 */
	int getMaxLevel();
}
