/*
 * Binds a table mapping from gold.datacenter.table.qtstudentdict; DictSyncServiceImpl uses it for
 * the qt_student code.
 */
package com.calrenor.commons.api.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "gold.datacenter.table.qtstudentdict")
public class OuchnStudentDictTableMappingProperties extends TableMappingProperties {

}
