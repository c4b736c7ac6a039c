/* 替身（stand-in）：平台的组织机构，只有本项目调用的成员。 */
package com.calrenor.kduck.module.organization.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 组织机构，各属性存取同名的键
 */
public class Organization extends ValueMap {

    public Organization(Map<String, Object> values) {
        super(values);
    }

    public String getOrgId() {
        return super.getValueAsString("orgId");
    }

    public void setOrgId(String orgId) {
        super.put("orgId", orgId);
    }

    public String getOrgCode() {
        return super.getValueAsString("orgCode");
    }

    public String getOrgName() {
        return super.getValueAsString("orgName");
    }

    public String getParentId() {
        return super.getValueAsString("parentId");
    }

    public void setParentId(String parentId) {
        super.put("parentId", parentId);
    }

    public String getShortName() {
        return super.getValueAsString("shortName");
    }

    public void setShortName(String shortName) {
        super.put("shortName", shortName);
    }

    public String getOrgNature() {
        return super.getValueAsString("orgNature");
    }

    public void setOrgNature(String orgNature) {
        super.put("orgNature", orgNature);
    }

    public String getDataPath() {
        return super.getValueAsString("dataPath");
    }

    public void setDataPath(String dataPath) {
        super.put("dataPath", dataPath);
    }
}
