/* 替身（stand-in）：平台的组织机构查询条件，只有本项目调用的成员。 */
package com.calrenor.kduck.module.organization.service;

import lombok.Data;

/**
 * 组织机构查询条件
 */
@Data
public class OrganizationQuery {
    /**
     * 是否下钻到所有下级
     */
    private Boolean isDrill;
}
