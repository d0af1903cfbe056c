/*
 * Legal entity states mapped to integer codes 1001 and 1002, which getValue auto-boxes to satisfy
 * the IEnum interface.
 */
package com.dorvorio.themis.basicdata.enun;

import com.dorvorio.themis.basicdata.config.mybatisplus.IEnum;

/**
 * 法人实体状态枚举
 * 
 *
 */
public enum LegalEntityStatusEnum implements IEnum {
	/**
	 * 启用
	 */
	ENABLE(1001),
	/**
	 * 禁用
	 */
	DISABLE(1002);

	private int value;

	LegalEntityStatusEnum(int value) {
		this.value = value;
	}

	@Override
	public Integer getValue() {
		return value;
	}
}
