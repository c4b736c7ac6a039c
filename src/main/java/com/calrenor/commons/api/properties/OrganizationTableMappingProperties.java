/*
 * Binds the organization table mapping from gold.datacenter.table.organization, starting from a
 * built-in default table name.
 */
package com.calrenor.commons.api.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "gold.datacenter.table.organization")
public class OrganizationTableMappingProperties extends TableMappingProperties {
    /**
     * The default is set at construction, so a configured tableName, bound afterwards, replaces
     * it.
     */
    public OrganizationTableMappingProperties(){
        this.init();
    }
    private void init(){
        super.setTableName("ODS_RSC_ZZJGB");
    }
}
