/*
 * Provides two JdbcTemplate beans: a primary one on the application's DataSource, and one on a
 * data-center connection built from DataCenterDataSourceProperties. The builder method is public,
 * so sync services can get a fresh data-center template without going through the bean.
 */
package com.calrenor.commons.api.config;

import com.calrenor.commons.api.properties.DataCenterDataSourceProperties;

import java.sql.Driver;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;

/**
 * 数据中心数据源配置
 */
@Configuration
public class DataCenterConfig {
    /**
     * Matches the name of the dataCenterJdbcTemplate bean method, which Spring uses as the bean
     * name.
     */
    public static final String DC_JDBC_BEAN_ID = "dataCenterJdbcTemplate";

    @Autowired
    private DataCenterDataSourceProperties dataCenterDataSourceProperties;

    /**
     * Marked primary so that injecting a plain JdbcTemplate yields this one rather than the
     * data-center template.
     */
    @Bean
    @Primary
    public JdbcTemplate jdbcTemplate(DataSource dataSource){
        return new JdbcTemplate(dataSource);
    }

    @Bean
    public JdbcTemplate dataCenterJdbcTemplate(){
        // Delegates to the public builder, which the sync services also call directly.
        return this.buildDataCenterJdbcTemplate();
    }

    /**
     * Each call creates a new SimpleDriverDataSource and template from the properties as they are
     * at that moment. A class that loads but is not a java.sql.Driver fails asSubclass with an
     * unwrapped ClassCastException.
     */
    public JdbcTemplate buildDataCenterJdbcTemplate() {
        DataCenterDataSourceProperties properties = this.dataCenterDataSourceProperties;
        SimpleDriverDataSource dataSource = new SimpleDriverDataSource();
        try {
            dataSource.setDriverClass(Class.forName(properties.getDriverClassName()).asSubclass(Driver.class));
            dataSource.setUrl(properties.getUrl());
            dataSource.setUsername(properties.getUsername());
            dataSource.setPassword(properties.getPassword());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("未找到驱动, " + properties.getDriverClassName(), e);
        }
        return new JdbcTemplate(dataSource);
    }
}
