/*
 * Kinds of pending records, each identified by an integer code from 1001 to 1005 that getValue
 * returns.
 */
package com.dorvorio.themis.basicdata.enun;

import com.dorvorio.themis.basicdata.config.mybatisplus.IEnum;

/**
 * 数据类型
 *
 */
public enum PendingDataTypeEnum implements IEnum {
	/**
	 * 部门经理数据
	 */
	DEPT_MANAGER(1001),
	/**
	 * 部门删除数据
	 */
	DEPT_DELETE(1002),
	/**
	 * 员工直属经理数据
	 */
	EMP_DIRECT_MANAGER(1003),
	/**
	 * 成本中心项经理数据
	 */
	COST_CENTER_ITEM_MANAGER(1004),
	/**
	 * 自定义枚举项员工数据
	 */
	ENUM_ITEM_EMP(1005),;

	/**
	 * Codes differ across all five constants, so no two kinds share one.
	 */
	private int value;

	PendingDataTypeEnum(int value) {
		this.value = value;
	}

	@Override
	public Integer getValue() {
		return value;
	}
}
