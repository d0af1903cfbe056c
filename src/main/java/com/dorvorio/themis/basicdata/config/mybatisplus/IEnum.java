/*
 * Contract for enums persisted as the value that getValue returns.
 */
package com.dorvorio.themis.basicdata.config.mybatisplus;

import java.io.Serializable;

public interface IEnum<T extends Serializable> {
    /**
     * 获取值
     *
     * @return T
     */
    T getValue();
}
