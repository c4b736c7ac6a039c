/*
 * Checks that buildSql, for an Oracle source, double-quotes each column alias and joins the
 * conditions with and. Deep stubs let the product-name lookup through connection metadata return
 * Oracle without a database. The spy hands buildSql a JdbcTemplate over that mock for source x.
 */
package com.calrenor.commons.api.sync.service.impl;

import com.calrenor.commons.api.properties.TableMappingProperties;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

class AbstractSyncServiceImplTest {

    @Test
    void oracleGetsQuotedAliases() throws Exception {
        DataSource dataSource = mock(DataSource.class, RETURNS_DEEP_STUBS);
        when(dataSource.getConnection().getMetaData().getDatabaseProductName()).thenReturn("Oracle");
        OrganizationSyncServiceImpl service = spy(new OrganizationSyncServiceImpl());
        doReturn(new JdbcTemplate(dataSource)).when(service).getJdbcTemplate("x");
        // The expected text has two spaces before where, so the comparison depends on that exact
        // spacing.
        assertThat(service.buildSql("x", TableMappingProperties.mock()))
                .isEqualTo("select 列名1 as \"别名1\",列名2 as \"别名2\",列名3 as \"别名3\" from 数据库表名  where 条件1=xx and 条件2=xx");
    }
}
