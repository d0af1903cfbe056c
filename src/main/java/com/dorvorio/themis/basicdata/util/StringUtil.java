/*
 * Static string helpers: blank tests, camelCase to snake_case, list difference and joining, and
 * JSON-shape probes built on fastjson.
 */
package com.dorvorio.themis.basicdata.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字符串工具类
 */
public class StringUtil {

    public static boolean isBlank(String str) {
        // trim drops leading and trailing whitespace, so "  " counts as blank.
        return null == str || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 驼峰转下划线，如 custDeptNumber 转为 cust_dept_number
     */
    public static String toLine(String str) {
        // Each uppercase letter gets an underscore before it, then the whole string is lowercased;
        // a leading capital gives a leading underscore, so Id becomes _id.
        return str.replaceAll("([A-Z])", "_$1").toLowerCase();
    }

    /**
     * 比较新旧集合：added为新集合中有而旧集合中没有的，deleted为旧集合中有而新集合中没有的；null视为空集合
     */
    public static Map<String, List<String>> getDifferent(List<String> oldList, List<String> newList) {
        List<String> olds = null == oldList ? new ArrayList<>() : oldList;
        List<String> news = null == newList ? new ArrayList<>() : newList;
        List<String> added = new ArrayList<>(news);
        // removeAll drops every occurrence: old [a,b] and new [b,c,c] give added [c,c] and deleted
        // [a].
        added.removeAll(olds);
        List<String> deleted = new ArrayList<>(olds);
        deleted.removeAll(news);
        Map<String, List<String>> diff = new HashMap<>(2);
        diff.put("added", added);
        diff.put("deleted", deleted);
        return diff;
    }

    public static String joining(List<String> strs, String delimiter) {
        return String.join(delimiter, strs);
    }

    public static boolean isJSONObject(String str) {
        // Parsing only runs on non-blank text; anything that parses to a scalar or an array
        // returns false here.
        return isNotBlank(str) && JSON.parse(str) instanceof JSONObject;
    }

    public static boolean isJSONArray(String str) {
        return isNotBlank(str) && JSON.parse(str) instanceof JSONArray;
    }
}
