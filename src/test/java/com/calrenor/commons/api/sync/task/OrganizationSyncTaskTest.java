/*
 * Runs the organization sync task directly rather than over HTTP, against a data center rebuilt
 * from the table script. It checks both the synced row and the summary written to standard output.
 * The task ID given to execute becomes the log collector's name, so the summary line starts with
 * [task-1].
 */
package com.calrenor.commons.api.sync.task;

import com.calrenor.commons.api.config.DataCenterConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class OrganizationSyncTaskTest {

    @Autowired
    private OrganizationSyncTask organizationSyncTask;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    @Qualifier(DataCenterConfig.DC_JDBC_BEAN_ID)
    private JdbcTemplate dataCenter;

    @Test
    void executeSyncsOrganizationsUnderTaskId(CapturedOutput output) {
        // There is no per-test setup in this class, so the table script runs here before the
        // inserts.
        new ResourceDatabasePopulator(new FileSystemResource("stubs/datacenter/tables.sql")).execute(this.dataCenter.getDataSource());
        this.dataCenter.update("insert into ODS_RSC_ZZJGB values ('09', '图书馆', null, '1')");
        this.dataCenter.update("insert into ODS_DM_JZGLB values ('1', '专任教师', '1')");
        this.organizationSyncTask.execute("task-1");
        // The root-level 09 is placed under the organization with ID teacher, the same parent the
        // controller test shows.
        assertThat(this.jdbcTemplate.queryForList("select ORG_NAME from ORGANIZATION where PARENT_ID = 'teacher'", String.class)).containsExactly("图书馆");
        // The summary counts one addition, for the single new organization.
        assertThat(output.getOut()).contains("[task-1] 概要: 新增1条");
    }
}
