/* 替身（stand-in）：平台的数据字典项服务，存于程序自有库，只有本项目调用的成员。 */
package com.calrenor.kduck.module.datadict.service;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 数据字典项服务，字典项编码在字典内唯一
 */
@Service
public class DictionaryItemService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * 查询字典的全部字典项；替身只按字典ID查询，其余条件和分页不用
     */
    public List<DictionaryItem> listDictionaryItem(String dictId, String itemCode, String itemName, String parentId, String state, Object page) {
        return this.jdbcTemplate.queryForList("select ITEM_ID as \"itemId\", DICT_ID as \"dictId\", ITEM_CODE as \"itemCode\", ITEM_NAME as \"itemName\" from DICTIONARY_ITEM where DICT_ID = ?", dictId)
                .stream().map(DictionaryItem::new).collect(Collectors.toList());
    }

    /**
     * 修改字典项
     */
    public void updateDictionary(String itemId, DictionaryItem item) {
        this.jdbcTemplate.update("update DICTIONARY_ITEM set ITEM_CODE = ?, ITEM_NAME = ? where ITEM_ID = ?", item.getItemCode(), item.getItemName(), itemId);
    }

    /**
     * 新增字典项，生成字典项ID；编码在字典内重复时失败
     */
    public void addDictionaryItem(DictionaryItem item) {
        item.setItemId(UUID.randomUUID().toString().replace("-", ""));
        this.jdbcTemplate.update("insert into DICTIONARY_ITEM (ITEM_ID, DICT_ID, ITEM_CODE, ITEM_NAME) values (?, ?, ?, ?)",
                item.getItemId(), item.getDictId(), item.getItemCode(), item.getItemName());
    }

    /**
     * 删除字典项
     */
    public void deleteDictionaryItemByIds(String[] itemIds) {
        for (String itemId : itemIds) {
            this.jdbcTemplate.update("delete from DICTIONARY_ITEM where ITEM_ID = ?", itemId);
        }
    }
}
