/*
 * Custom fastjson serializer that writes a list field as one comma-joined string rather than as a
 * JSON array.
 */
package com.dorvorio.themis.basicdata.serializer;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 列表以逗号拼接为字符串输出
 */
public class ListToStringWithCommaSerializer implements ObjectSerializer {

    @Override
    @SuppressWarnings("unchecked")
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) {
        // A null field is written as JSON null; otherwise the unchecked cast assumes String
        // elements, so ["a","b"] is written as "a,b".
        serializer.write(null == object ? null : String.join(",", (List<String>) object));
    }
}
