/* 替身（stand-in）：平台的数据字典项，只有本项目调用的成员。 */
package com.calrenor.kduck.module.datadict.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 数据字典项，各属性存取同名的键
 */
public class DictionaryItem extends ValueMap {

    public DictionaryItem(Map<String, Object> values) {
        super(values);
    }

    public String getItemId() {
        return super.getValueAsString("itemId");
    }

    public void setItemId(String itemId) {
        super.put("itemId", itemId);
    }

    public String getItemCode() {
        return super.getValueAsString("itemCode");
    }

    public String getItemName() {
        return super.getValueAsString("itemName");
    }

    public String getDictId() {
        return super.getValueAsString("dictId");
    }

    public void setDictId(String dictId) {
        super.put("dictId", dictId);
    }
}
