/*
 * Binds a table mapping from gold.datacenter.table.teacherdict; DictSyncServiceImpl uses it for
 * the teacher code.
 */
package com.calrenor.commons.api.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "gold.datacenter.table.teacherdict")
public class TeacherDictTableMappingProperties extends TableMappingProperties {
}
