/*
 * Holds the data-center connection settings bound from gold.datacenter.datasource.
 * DataCenterConfig reads all four fields each time it builds a data-center template.
 */
package com.calrenor.commons.api.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "gold.datacenter.datasource")
public class DataCenterDataSourceProperties {
    /**
     * Fully qualified class name, loaded with Class.forName; the class must implement
     * java.sql.Driver.
     */
    private String driverClassName;
    /**
     * JDBC URL, passed unchanged to SimpleDriverDataSource.
     */
    private String url;
    private String username;
    private String password;

    public String getDriverClassName() {
        return driverClassName;
    }

    /**
     * Setters return this so that values set in code can be chained.
     */
    public DataCenterDataSourceProperties setDriverClassName(String driverClassName) {
        this.driverClassName = driverClassName;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DataCenterDataSourceProperties setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public DataCenterDataSourceProperties setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public DataCenterDataSourceProperties setPassword(String password) {
        this.password = password;
        return this;
    }
}
