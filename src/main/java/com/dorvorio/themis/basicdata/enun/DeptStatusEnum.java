/*
 * Two department states, each tied to a fixed integer code that getValue returns through the IEnum
 * contract.
 */
package com.dorvorio.themis.basicdata.enun;

import com.dorvorio.themis.basicdata.config.mybatisplus.IEnum;

/**
 * 部门状态枚举
 *
 */
public enum DeptStatusEnum implements IEnum {
	/**
	 * 启用状态
	 */
	ENABLE(1001),
	/**
	 * 禁用状态
	 */
	DISABLE(1002);

	private int value;

	DeptStatusEnum(int value) {
		this.value = value;
	}

	@Override
	public Integer getValue() {
		return value;
	}
}
