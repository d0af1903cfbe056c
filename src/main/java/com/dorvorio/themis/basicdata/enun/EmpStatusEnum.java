/*
 * Employee enable and disable states; each constant carries an integer code exposed as an Integer
 * by getValue.
 */
package com.dorvorio.themis.basicdata.enun;

import com.dorvorio.themis.basicdata.config.mybatisplus.IEnum;

/**
 * 员工状态枚举
 * 
 *
 */
public enum EmpStatusEnum implements IEnum {
	/**
	 * 启用
	 */
	ENABLE(1001),
	/**
	 * 禁用
	 */
	DISABLE(1002);

	private int value;

	EmpStatusEnum(int value) {
		this.value = value;
	}

	@Override
	public Integer getValue() {
		return value;
	}
}
