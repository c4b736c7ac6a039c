/* 替身（stand-in）：平台的数据字典，只有本项目调用的成员。 */
package com.calrenor.kduck.module.datadict.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 数据字典，各属性读取同名的键
 */
public class Dictionary extends ValueMap {

    public Dictionary(Map<String, Object> values) {
        super(values);
    }

    public String getDictId() {
        return super.getValueAsString("dictId");
    }

    public String getDictCode() {
        return super.getValueAsString("dictCode");
    }
}
