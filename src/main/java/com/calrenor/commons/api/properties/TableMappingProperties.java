/*
 * Describes one source-table query: a table name, SQL condition fragments, column-to-alias pairs
 * and a state-value translation. AbstractSyncServiceImpl builds a select from the first three and
 * hands the last to each row mapper.
 */
package com.calrenor.commons.api.properties;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class TableMappingProperties {
    /**
     * 表名
     */
    private String tableName;

    /**
     * 条件
     */
    private List<String> conditions = new ArrayList<>(2);

    /**
     * 列映射
     */
    private Map<String, String> columnMappings = new LinkedHashMap<>(16);

    /**
     * 状态映射
     */
    private Map<String, String> stateMappings = new LinkedHashMap<>(16);

    public TableMappingProperties addCondition(String condition){
        this.conditions.add(condition);
        return this;
    }

    /**
     * The map keeps insertion order, so columns appear in the select list in the order they were
     * added; a repeated column replaces its earlier alias.
     */
    public TableMappingProperties addColumnMapping(String column, String alias){
        this.columnMappings.put(column, alias);
        return this;
    }

    public TableMappingProperties addStateMapping(String origin, String dist){
        this.stateMappings.put(origin, dist);
        return this;
    }

    /**
     * Builds a sample filled with placeholder text, which the /mock endpoint returns to show the
     * expected shape.
     */
    public static TableMappingProperties mock(){
        TableMappingProperties mock = new TableMappingProperties();
        mock.setTableName("数据库表名");
        mock.addCondition("条件1=xx");
        mock.addCondition("条件2=xx");
        mock.addColumnMapping("列名1", "别名1");
        mock.addColumnMapping("列名2", "别名2");
        mock.addColumnMapping("列名3", "别名3");
        mock.addStateMapping("状态1", "1");
        mock.addStateMapping("状态2", "1");
        mock.addStateMapping("状态3", "2");
        return mock;
    }
}
