/*
 * Custom fastjson serializer that reduces a nested parent item to a single code string.
 */
package com.dorvorio.themis.basicdata.serializer;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.dorvorio.themis.basicdata.dto.ShortCostCenterItemDTO;

import java.lang.reflect.Type;

/**
 * 父成本中心项只输出其成本中心项编码
 */
public class ParentCostCenterItemSerializer implements ObjectSerializer {

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) {
        ShortCostCenterItemDTO parent = (ShortCostCenterItemDTO) object;
        // A null parent is written as JSON null; otherwise only the code string is written, so no
        // other field of the parent reaches the output.
        serializer.write(null == parent ? null : parent.getCostCenterItemCode());
    }
}
