/* 替身（stand-in）：平台的数据字典服务，存于程序自有库，只有本项目调用的成员。 */
package com.calrenor.kduck.module.datadict.service;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 数据字典服务
 */
@Service
public class DictionaryService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * 按字典编码查询字典；替身只按编码查询，其余条件和分页不用
     */
    public List<Dictionary> listDictionary(String groupId, String dictName, String dictCode, Object page) {
        return this.jdbcTemplate.queryForList("select DICT_ID as \"dictId\", DICT_CODE as \"dictCode\" from DICTIONARY where DICT_CODE = ?", dictCode)
                .stream().map(Dictionary::new).collect(Collectors.toList());
    }
}
