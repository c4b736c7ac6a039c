/*
 * Exercises the sync endpoint through MockMvc with the full application context. The data center
 * is a second JdbcTemplate whose tables are rebuilt from a script before each test; source rows
 * are inserted there, and results are read from the program's own tables through the primary
 * JdbcTemplate. ORGANIZATIONS lists an organization only when its data path equals its parent's
 * path plus its own ID, so a row with a broken path silently drops out of the check.
 */
package com.calrenor.commons.api.sync;

import com.calrenor.commons.api.config.DataCenterConfig;
import com.calrenor.commons.api.sync.service.impl.DictSyncServiceImpl;
import com.calrenor.kduck.module.datadict.service.DictionaryItem;

import jakarta.servlet.ServletException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * 同步接口：以 H2 的 MySQL 模式代替数据中心
 */
@SpringBootTest
@AutoConfigureMockMvc
class SyncControllerTest {
    /**
     * 机构编码=名称<上级编码，只列数据路径为上级数据路径加本机构ID的机构
     */
    private static final String ORGANIZATIONS = "select o.ORG_CODE || '=' || o.ORG_NAME || '<' || p.ORG_CODE from ORGANIZATION o "
            + "join ORGANIZATION p on o.PARENT_ID = p.ORG_ID and o.DATA_PATH = p.DATA_PATH || '/' || o.ORG_ID order by o.ORG_CODE";

    /**
     * Lists one dictionary's items as code=name in code order, so containsExactly checks both the
     * contents and the order.
     */
    private static final String ITEMS = "select ITEM_CODE || '=' || ITEM_NAME from DICTIONARY_ITEM where DICT_ID = ? order by ITEM_CODE";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Data-center source selected by DataCenterConfig's bean id; tests write source rows here and
     * read synced results from jdbcTemplate.
     */
    @Autowired
    @Qualifier(DataCenterConfig.DC_JDBC_BEAN_ID)
    private JdbcTemplate dataCenter;

    /**
     * Used to call sync directly, so its exception reaches the test without the ServletException
     * wrapping that MockMvc adds.
     */
    @Autowired
    private DictSyncServiceImpl dictSyncService;

    @BeforeEach
    void createDataCenterTables() {
        // Runs the data-center table script before every test, because each test inserts into the
        // ODS tables it creates.
        new ResourceDatabasePopulator(new FileSystemResource("stubs/datacenter/tables.sql")).execute(this.dataCenter.getDataSource());
    }

    @Test
    void mockAnswersExampleMapping() throws Exception {
        // The expected JSON holds the same example table, conditions and mappings that the
        // SQL-building test turns into a query, with a fixed key order.
        this.mockMvc.perform(get("/api/base/sync/mock")).andExpect(content().string("{\"tableName\":\"数据库表名\",\"conditions\":[\"条件1=xx\",\"条件2=xx\"],"
                + "\"columnMappings\":{\"列名1\":\"别名1\",\"列名2\":\"别名2\",\"列名3\":\"别名3\"},"
                + "\"stateMappings\":{\"状态1\":\"1\",\"状态2\":\"1\",\"状态3\":\"2\"}}"));
    }

    @Test
    void unknownBeanIdIsRejected() throws Exception {
        // A beanId that names no sync service gets a 400 answer rather than an exception.
        this.mockMvc.perform(get("/api/base/sync").param("beanId", "none")).andExpect(status().isBadRequest());
    }

    @Test
    void organizationSyncAddsUpdatesAndDeletes() throws Exception {
        // Source 01 has a null parent code and 02 an empty one; both land under the organization
        // coded teacher, while 0101 goes under 01.
        this.dataCenter.update("insert into ODS_RSC_ZZJGB values ('01', '信息学院', null, '1'), ('0101', '计算机系', '01', '1'), ('02', '教务处', '', '1')");
        // The organization sync also fills the dictionary with ID teacher from this table, as the
        // ITEMS check below shows.
        this.dataCenter.update("insert into ODS_DM_JZGLB values ('1', '专任教师', '1')");
        this.mockMvc.perform(get("/api/base/sync").param("beanId", "organizationSyncService"));
        assertThat(this.jdbcTemplate.queryForList(ORGANIZATIONS, String.class)).containsExactly("01=信息学院<teacher", "0101=计算机系<01", "02=教务处<teacher");
        assertThat(this.jdbcTemplate.queryForList(ITEMS, String.class, "teacher")).containsExactly("1=专任教师");

        // Links a user to 02 so that the next run can show that removing 02 also removes its
        // ORG_USER row.
        this.jdbcTemplate.update("insert into ORG_USER select ORG_ID, 'u1', 'teacher' from ORGANIZATION where ORG_CODE = '02'");
        this.dataCenter.update("delete from ODS_RSC_ZZJGB");
        // In the second round, 01 is renamed, 02 is absent, 0101 now has '3' in the last column
        // and 03 has null there. Only the renamed 01 is listed afterwards.
        this.dataCenter.update("insert into ODS_RSC_ZZJGB values ('01', '信息工程学院', null, '2'), ('0101', '计算机系', '01', '3'), ('03', '后勤处', null, null)");
        this.mockMvc.perform(get("/api/base/sync").param("beanId", "organizationSyncService"));
        assertThat(this.jdbcTemplate.queryForList(ORGANIZATIONS, String.class)).containsExactly("01=信息工程学院<teacher");
        // The only ORG_USER row belonged to 02, so a zero count means it went away with that
        // organization.
        assertThat(this.jdbcTemplate.queryForObject("select count(*) from ORG_USER", Integer.class)).isZero();

        this.dataCenter.update("delete from ODS_RSC_ZZJGB");
        // An empty source aborts the run; MockMvc rethrows the service exception wrapped in
        // ServletException.
        assertThatThrownBy(() -> this.mockMvc.perform(get("/api/base/sync").param("beanId", "organizationSyncService")))
                .isInstanceOf(ServletException.class).hasRootCauseMessage("组织机构列表为空");
        // The aborted run left the organizations unchanged instead of deleting them all.
        assertThat(this.jdbcTemplate.queryForList(ORGANIZATIONS, String.class)).containsExactly("01=信息工程学院<teacher");
    }

    @Test
    void dictSyncAddsUpdatesAndDeletesItems() throws Exception {
        // Existing items: code 1, which is to be renamed, and code 2, which is missing from the
        // source.
        this.jdbcTemplate.update("insert into DICTIONARY_ITEM values ('i1', 'student', '1', '本科'), ('i2', 'student', '2', '专科')");
        // The source has codes 1, 3 and 4. The expected result keeps 1 renamed and adds 3; 2 is
        // removed, and 4, whose last column is '0', is not added.
        this.dataCenter.update("insert into ODS_DM_XSLB values ('1', '本科生', '1'), ('3', '研究生', '1'), ('4', '停用', '0')");
        this.mockMvc.perform(get("/api/base/sync").param("beanId", "dictSyncService").param("bizCode", "student"));
        assertThat(this.jdbcTemplate.queryForList(ITEMS, String.class, "student")).containsExactly("1=本科生", "3=研究生");
    }

    @Test
    void dictSyncRejectsEmptySourceAndUnknownDictionary() {
        // Nothing was inserted into the source for qt_student, so the run fails with the
        // empty-list message.
        assertThatThrownBy(() -> this.mockMvc.perform(get("/api/base/sync").param("beanId", "dictSyncService").param("bizCode", "qt_student")))
                .isInstanceOf(ServletException.class).hasRootCauseMessage("数据字典列表为空");
        // Here the list is not empty but no dictionary has the code unknown, so the lookup fails
        // with the not-found message.
        assertThatThrownBy(() -> this.dictSyncService.sync("unknown", List.of(new DictionaryItem(Map.of("itemCode", "1")))))
                .hasMessage("未找到该数据字典");
    }
}
