/* 替身（stand-in）：平台的组织机构服务，存于程序自有库，只有本项目调用的成员。 */
package com.calrenor.kduck.module.organization.service;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 组织机构服务
 */
@Service
public class OrganizationService {

    /**
     * 查询列，别名为组织机构的键
     */
    private static final String COLUMNS = "ORG_ID as \"orgId\", ORG_CODE as \"orgCode\", ORG_NAME as \"orgName\", "
            + "PARENT_ID as \"parentId\", SHORT_NAME as \"shortName\", ORG_NATURE as \"orgNature\", DATA_PATH as \"dataPath\"";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * 查询上级机构之下的机构，下钻时含所有层级，否则只含直接下级；替身不分页
     */
    public List<Organization> listOrganization(String parentId, OrganizationQuery query, Object page) {
        boolean drill = Boolean.TRUE.equals(query.getIsDrill());
        String sql = "select " + COLUMNS + " from ORGANIZATION where " + (drill ? "DATA_PATH like ?" : "PARENT_ID = ?");
        Object value = drill ? this.getDataPath(parentId) + "/%" : parentId;
        return this.jdbcTemplate.queryForList(sql, value).stream().map(Organization::new).collect(Collectors.toList());
    }

    /**
     * 新增机构，生成机构ID，数据路径为上级的数据路径加本机构ID
     */
    public void addOrganization(Organization organization) {
        String orgId = UUID.randomUUID().toString().replace("-", "");
        organization.setOrgId(orgId);
        organization.setDataPath(this.getDataPath(organization.getParentId()) + "/" + orgId);
        this.jdbcTemplate.update("insert into ORGANIZATION (ORG_ID, ORG_CODE, ORG_NAME, PARENT_ID, SHORT_NAME, ORG_NATURE, DATA_PATH) values (?, ?, ?, ?, ?, ?, ?)",
                orgId, organization.getOrgCode(), organization.getOrgName(), organization.getParentId(),
                organization.getShortName(), organization.getOrgNature(), organization.getDataPath());
    }

    /**
     * 修改机构，机构ID写入所给机构
     */
    public void updateOrganization(String orgId, Organization organization) {
        organization.setOrgId(orgId);
        this.jdbcTemplate.update("update ORGANIZATION set ORG_CODE = ?, ORG_NAME = ?, PARENT_ID = ?, SHORT_NAME = ?, ORG_NATURE = ? where ORG_ID = ?",
                organization.getOrgCode(), organization.getOrgName(), organization.getParentId(),
                organization.getShortName(), organization.getOrgNature(), orgId);
    }

    /**
     * 删除机构
     */
    public void deleteOrganization(String[] orgIds) {
        for (String orgId : orgIds) {
            this.jdbcTemplate.update("delete from ORGANIZATION where ORG_ID = ?", orgId);
        }
    }

    private String getDataPath(String orgId) {
        return this.jdbcTemplate.queryForObject("select DATA_PATH from ORGANIZATION where ORG_ID = ?", String.class, orgId);
    }
}
