/*
 * Pulls rows from a source database and hands them to a subclass. sync(bizCode) looks up the table
 * mapping, and syncByProperties then gets a JdbcTemplate and builds a select suited to the
 * database product. It lets customSQL rewrite the select, loads every row into memory, maps each
 * row through resultMapping with the state translations, and passes the list to the subclass's
 * sync(bizCode, list). Subclasses supply the four abstract hooks, each keyed by bizCode.
 */
package com.calrenor.commons.api.sync.service.impl;

import com.calrenor.commons.api.properties.TableMappingProperties;
import com.calrenor.commons.api.sync.service.SyncResultMapping;
import com.calrenor.commons.api.sync.service.SyncService;
import com.calrenor.kduck.service.ValueMap;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StringUtils;

/**
 * 同步的抽象实现类
 */
public abstract class AbstractSyncServiceImpl<T> implements SyncService {

    /**
     * 表映射配置
     */
    public abstract TableMappingProperties tableMappingProperties(String bizCode);

    /**
     * 自定义jdbcTemplate
     */
    public abstract JdbcTemplate getJdbcTemplate(String bizCode);

    /**
     * 列与字段映射
     */
    public abstract SyncResultMapping<T> resultMapping(String bizCode);

    /**
     * 同步主体实现
     */
    protected abstract void sync(String bizCode, List<T> syncDataList);

    /**
     * 根据业务类型自定义查询sql
     */
    protected String customSQL(String bizCode, String sql) {
        // The default hook leaves the generated SQL unchanged; override it to adjust the SQL per
        // bizCode.
        return sql;
    }

    @Override
    public void sync(String bizCode) {
        TableMappingProperties mappingProperties = this.tableMappingProperties(bizCode);
        this.syncByProperties(bizCode, mappingProperties);
    }

    protected void syncByProperties(String bizCode, TableMappingProperties mappingProperties) {
        JdbcTemplate jdbcTemplate = this.getJdbcTemplate(bizCode);
        // Checked before any SQL is built, because buildSql also asks getJdbcTemplate for a
        // connection.
        if (jdbcTemplate == null) {
            throw new IllegalArgumentException("数据中心jdbcTemplate 不能为空");
        }
        String sql = this.customSQL(bizCode, this.buildSql(bizCode, mappingProperties));
        List<Map<String, Object>> resultList = jdbcTemplate.queryForList(sql);
        Map<String, String> stateMappings = mappingProperties.getStateMappings();
        // resultMapping is called once per row, and every call receives the same state map.
        List<T> list = resultList.stream().map(map -> this.resultMapping(bizCode).mapping(new ValueMap(map), stateMappings)).collect(Collectors.toList());
        // Reached even when the query returns no rows; the subclass decides what an empty list
        // means.
        this.sync(bizCode, list);
    }

    /**
     * Always produces the MySQL form, without inspecting the database.
     */
    protected String buildSql(TableMappingProperties mappingProperties) {
        return this.buildSqlForMySQL(mappingProperties);
    }

    /**
     * 根据不同数据库创建不同语句
     */
    protected String buildSql(String bizCode, TableMappingProperties mappingProperties) {
        String productName = "";
        // Opens a connection only to read the product name, and try-with-resources closes it. Any
        // failure, including a null template or data source, is rethrown as a RuntimeException.
        try (Connection connection = this.getJdbcTemplate(bizCode).getDataSource().getConnection()) {
            productName = connection.getMetaData().getDatabaseProductName();
        } catch (Exception e) {
            throw new RuntimeException("数据源配置不正确", e);
        }
        // Only the product name Oracle, in any case, gets the quoted-alias form; every other
        // product gets the MySQL form.
        if ("Oracle".equalsIgnoreCase(productName)) {
            /* oracle数据源 */
            return this.buildSqlForOracle(mappingProperties);
        } else {
            /* mysql数据源 */
            return this.buildSqlForMySQL(mappingProperties);
        }
    }

    private String buildSqlForMySQL(TableMappingProperties mappingProperties) {
        String tableName = mappingProperties.getTableName();
        Map<String, String> columnMappings = mappingProperties.getColumnMappings();
        List<String> conditions = mappingProperties.getConditions();
        String sql = "select %s from %s %s";
        if (StringUtils.isEmpty(tableName)) {
            throw new IllegalArgumentException("tableName 不能为空");
        }
        String columnStr = "*";
        StringBuilder conditionStr = new StringBuilder();
        if (columnMappings != null && !columnMappings.isEmpty()) {
            // Entries with a null or empty column are dropped. Example: {A=a, B=b}, table T and
            // conditions [X=1, Y=2] give "select A as a,B as b from T  where X=1 and Y=2". The two
            // spaces appear because the where fragment starts with one.
            columnStr = columnMappings.entrySet()
                    .stream()
                    .filter(c -> c.getKey() != null && !c.getKey().equals(""))
                    .map(c -> String.format("%s as %s", c.getKey(), c.getValue()))
                    .collect(Collectors.joining(","));
        }
        if (conditions != null && !conditions.isEmpty()) {
            // Conditions go in verbatim, so they must already be valid SQL for the source
            // database.
            conditionStr.append(" where ").append(conditions.stream().collect(Collectors.joining(" and ")));
        }
        return String.format(sql, columnStr, tableName, conditionStr);
    }

    /**
     * 别名加双引号，保留大小写
     */
    private String buildSqlForOracle(TableMappingProperties mappingProperties) {
        String tableName = mappingProperties.getTableName();
        Map<String, String> columnMappings = mappingProperties.getColumnMappings();
        List<String> conditions = mappingProperties.getConditions();
        String sql = "select %s from %s %s";
        if (StringUtils.isEmpty(tableName)) {
            throw new IllegalArgumentException("tableName 不能为空");
        }
        String columnStr = "*";
        StringBuilder conditionStr = new StringBuilder();
        if (columnMappings != null && !columnMappings.isEmpty()) {
            // This is the only difference from the MySQL builder: aliases are wrapped in double
            // quotes so Oracle keeps their case, for example A as "itemCode" rather than an
            // upper-cased alias.
            columnStr = columnMappings.entrySet()
                    .stream()
                    .filter(c -> c.getKey() != null && !c.getKey().equals(""))
                    .map(c -> String.format("%s as \"%s\"", c.getKey(), c.getValue()))
                    .collect(Collectors.joining(","));
        }
        if (conditions != null && !conditions.isEmpty()) {
            conditionStr.append(" where ").append(conditions.stream().collect(Collectors.joining(" and ")));
        }
        return String.format(sql, columnStr, tableName, conditionStr);
    }
}
