/* 替身（stand-in）：平台的值映射，只有本项目调用的成员。 */
package com.calrenor.kduck.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 列值映射，键为列名或别名
 */
public class ValueMap extends HashMap<String, Object> {

    public ValueMap(Map<String, Object> values) {
        super(values);
    }

    /**
     * 取字符串值，没有值时为 null
     */
    public String getValueAsString(String key) {
        Object value = super.get(key);
        return value == null ? null : value.toString();
    }
}
