/*
 * Binds the table name, conditions, column mappings and state mappings for the student dictionary
 * from gold.datacenter.table.studentdict.
 */
package com.calrenor.commons.api.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "gold.datacenter.table.studentdict")
public class BjouStudentDictTableMappingProperties extends TableMappingProperties {
}
