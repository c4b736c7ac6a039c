/*
 * Mirrors the items of a local data dictionary from a data-center table. The bizCode picks both
 * the table mapping and the local dictionary whose code equals it. Fetched rows become
 * DictionaryItem objects: items whose code already exists are updated, new ones are added, and
 * local items missing from the fetch are deleted. A summary of the counts goes to the log
 * collector for that bizCode.
 */
package com.calrenor.commons.api.sync.service.impl;

import com.calrenor.commons.api.config.DataCenterConfig;
import com.calrenor.commons.api.properties.BjouStudentDictTableMappingProperties;
import com.calrenor.commons.api.properties.OuchnStudentDictTableMappingProperties;
import com.calrenor.commons.api.properties.TableMappingProperties;
import com.calrenor.commons.api.properties.TeacherDictTableMappingProperties;
import com.calrenor.commons.api.sync.service.SyncResultMapping;
import com.calrenor.commons.scheduler.collector.LogCollector;
import com.calrenor.kduck.module.datadict.service.Dictionary;
import com.calrenor.kduck.module.datadict.service.DictionaryItem;
import com.calrenor.kduck.module.datadict.service.DictionaryItemService;
import com.calrenor.kduck.module.datadict.service.DictionaryService;
import com.calrenor.kduck.service.ValueMap;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 同步数据字典
 */
@Service("dictSyncService")
public class DictSyncServiceImpl extends AbstractSyncServiceImpl<DictionaryItem> {

    /**
     * 教工
     */
    public static final String TEACHER_DICT_CODE = "teacher";

    /**
     * 学生
     */
    public static final String STUDENT_CODE = "student";

    /**
     * 其他学生
     */
    public static final String QT_STUDENT_CODE = "qt_student";

    @Autowired
    private DictionaryService dictionaryService;

    @Autowired
    private DictionaryItemService dictionaryItemService;

    @Autowired
    private TeacherDictTableMappingProperties teacherDictTableMappingProperties;

    @Autowired
    private OuchnStudentDictTableMappingProperties qtStudentDictTableMappingProperties;

    @Autowired
    private BjouStudentDictTableMappingProperties studentDictTableMappingProperties;

    @Autowired
    private DataCenterConfig dataCenterConfig;

    @Override
    public TableMappingProperties tableMappingProperties(String bizCode) {
        // Switching on a null bizCode throws NullPointerException; an unrecognised code returns
        // null.
        switch (bizCode) {
            case TEACHER_DICT_CODE:
                return this.teacherDictTableMappingProperties;
            case QT_STUDENT_CODE:
                return this.qtStudentDictTableMappingProperties;
            case STUDENT_CODE:
                return this.studentDictTableMappingProperties;
            default:
                return null;
        }
    }

    @Override
    public JdbcTemplate getJdbcTemplate(String bizCode) {
        // Ignores bizCode and builds a new data-center template on every call, including the
        // second call made from buildSql.
        return this.dataCenterConfig.buildDataCenterJdbcTemplate();
    }

    @Override
    public SyncResultMapping<DictionaryItem> resultMapping(String bizCode) {
        // State translations are not applied here; the DictionaryItem constructor reads the row's
        // aliased columns as they are.
        return (ValueMap valueMap, Map<String, String> stateMapping) -> new DictionaryItem(valueMap);
    }

    @Override
    public void sync(String bizCode, List<DictionaryItem> syncDataList) {
        LogCollector logCollector = LogCollector.getLogCollector(bizCode);
        // Failing before any local change means an empty source never reaches the delete step
        // below.
        if (syncDataList == null || syncDataList.isEmpty()) {
            throw new RuntimeException("数据字典列表为空");
        }
        // 查找字典
        // 设置字典ID
        List<Dictionary> dictionaryList = this.dictionaryService.listDictionary(null, null, bizCode, null);
        String dictId = "";
        for (Dictionary dictionary : dictionaryList) {
            // The dictionary list is matched again by exact code; if none matches, dictId stays
            // empty and the check below throws.
            if (dictionary.getDictCode().equals(bizCode)) {
                dictId = dictionary.getDictId();
                break;
            }
        }
        if (dictId == null || dictId.trim().length() == 0) {
            throw new RuntimeException("未找到该数据字典");
        }

        List<DictionaryItem> itemList = this.dictionaryItemService.listDictionaryItem(dictId, null, null, null, null, null);
        // Keyed by item code; two existing items with the same code make toMap throw
        // IllegalStateException.
        Map<String, DictionaryItem> itemMap = itemList.stream().collect(Collectors.toMap(d -> d.getItemCode(), d -> d));
        // 批量新增或修改
        int add = 0, update = 0, delete = 0, error = 0;
        for (DictionaryItem dictionaryItem : syncDataList) {
            dictionaryItem.setDictId(dictId);
            String itemCode = dictionaryItem.getItemCode();
            // 新增或修改
            if (itemMap.get(itemCode) != null) {
                // 存在则修改
                dictionaryItem.setItemId(itemMap.get(itemCode).getItemId());
                // Update failures are not caught, so they end the run with the later items
                // unprocessed and nothing deleted.
                this.dictionaryItemService.updateDictionary(itemMap.get(itemCode).getItemId(), dictionaryItem);
                update++;
            } else {
                // 不存在则添加
                try {
                    this.dictionaryItemService.addDictionaryItem(dictionaryItem);
                    add++;
                } catch (Exception e) {
                    // A failed add is logged and counted, and the loop carries on.
                    logCollector.info(String.format("字典{名称=%s, 编码=%s}, 新增失败：%s", dictionaryItem.getItemName(), dictionaryItem.getItemCode(), e.getMessage()));
                    error++;
                }
            }
            // Removing each handled code leaves only local items that are missing from the source.
            // A locally existing code repeated in the source is updated the first time and sent to
            // the add path the second time.
            itemMap.remove(itemCode);
        }

        // 从本地删除数据中心不存在的字典项
        if (itemMap != null && !itemMap.isEmpty()) {
            String[] deleteIds = itemMap.values().stream().map(d -> d.getItemId()).toArray(String[]::new);
            delete = deleteIds.length;
            // Example: local codes a, b and c with source codes a and d give one update, one add
            // and deletes b and c, logged as 新增1条, 更新1条, 删除2条, 错误0条.
            this.dictionaryItemService.deleteDictionaryItemByIds(deleteIds);
        }
        logCollector.simpleDesc(String.format("新增%s条, 更新%s条, 删除%s条, 错误%s条", add, update, delete, error));
    }
}
