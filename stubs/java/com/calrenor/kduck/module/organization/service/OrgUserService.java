/* 替身（stand-in）：平台的机构用户关联服务，存于程序自有库，只有本项目调用的成员。 */
package com.calrenor.kduck.module.organization.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 机构用户关联服务
 */
@Service
public class OrgUserService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * 删除机构的用户关联，类型为 null 时删除全部
     */
    public void deleteOrgUserByType(String orgId, String userType) {
        if (userType == null) {
            this.jdbcTemplate.update("delete from ORG_USER where ORG_ID = ?", orgId);
        } else {
            this.jdbcTemplate.update("delete from ORG_USER where ORG_ID = ? and USER_TYPE = ?", orgId, userType);
        }
    }
}
