/*
 * Reconciles the organizations under the teacher root with a list of source rows. The overrides
 * give AbstractSyncServiceImpl the organization table mapping, a data-center JdbcTemplate and a
 * mapping that wraps each row's value map in an Organization, and sync receives the resulting
 * list. Existing organizations are indexed by orgCode, and each source row is added, updated,
 * queued for deletion or left alone according to its state. Any existing organization the source
 * never mentions is deleted too. Deletions run deepest first after user links are removed, and the
 * dictionary sync runs last.
 */
package com.calrenor.commons.api.sync.service.impl;

import com.calrenor.commons.api.config.DataCenterConfig;
import com.calrenor.commons.api.properties.OrganizationTableMappingProperties;
import com.calrenor.commons.api.properties.TableMappingProperties;
import com.calrenor.commons.api.sync.service.SyncResultMapping;
import com.calrenor.commons.api.sync.service.SyncService;
import com.calrenor.commons.scheduler.collector.LogCollector;
import com.calrenor.kduck.module.organization.service.OrgUserService;
import com.calrenor.kduck.module.organization.service.Organization;
import com.calrenor.kduck.module.organization.service.OrganizationQuery;
import com.calrenor.kduck.module.organization.service.OrganizationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("organizationSyncService")
public class OrganizationSyncServiceImpl extends AbstractSyncServiceImpl<Organization> {

    /**
     * 教师的根组织ID
     */
    public static final String TEACHER_ROOT_ID = "teacher";

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private OrgUserService orgUserService;

    @Autowired
    private OrganizationTableMappingProperties organizationTableMappingProperties;

    @Autowired
    @Qualifier("dictSyncService")
    private SyncService dictSyncService;

    @Autowired
    private DataCenterConfig dataCenterConfig;

    @Override
    public TableMappingProperties tableMappingProperties(String bizCode) {
        return organizationTableMappingProperties;
    }

    @Override
    public JdbcTemplate getJdbcTemplate(String bizCode) {
        return dataCenterConfig.buildDataCenterJdbcTemplate();
    }

    @Override
    public SyncResultMapping<Organization> resultMapping(String bizCode) {
        // The stateMapping argument is not used; each row's own "state" value is read later in
        // sync.
        return (valueMap, stateMapping) -> new Organization(valueMap);
    }

    /**
     * 同步组织机构
     */
    @Override
    protected void sync(String bizCode, List<Organization> syncDataList) {
        LogCollector logCollector = LogCollector.getLogCollector(bizCode);
        // An empty source list is rejected, so existing organizations are never all deleted
        // because of an empty result.
        if (syncDataList == null || syncDataList.isEmpty()) {
            throw new RuntimeException("组织机构列表为空");
        }

        //先查出现有数据，根据 orgCode 来判重
        OrganizationQuery orgQuery = new OrganizationQuery();
        orgQuery.setIsDrill(true);
        // This drill-down query lists the existing organizations under the teacher root, which are
        // the baseline for the add, update and delete decisions.
        List<Organization> orgList = organizationService.listOrganization(TEACHER_ROOT_ID, orgQuery, null);

        // Collectors.toMap throws IllegalStateException if two existing organizations share an
        // orgCode, so orgCodes must be unique under the root.
        Map<String, Organization> orgMap = orgList.stream().collect(Collectors.toMap(o -> o.getOrgCode(), o -> o));

        //现有单位 orgCode 与 orgId 的对应关系，用于查找上级单位
        Map<String, String> parentMap = new HashMap<>();
        // This map is kept apart from orgMap because orgMap shrinks as rows are handled, while
        // this one grows with newly added organizations.
        parentMap.putAll(orgList.stream().collect(Collectors.toMap(o -> o.getOrgCode(), o -> o.getOrgId())));

        List<Organization> deleteOrg = new ArrayList<>();

        int addNum = 0, updateNum = 0, deleteNum = 0;
        for (Organization organization : syncDataList) {
            // Every row, including the ones skipped below, gets its name copied to shortName and
            // its nature set to "authentic".
            organization.setShortName(organization.getOrgName());
            organization.setOrgNature("authentic");
            String state = organization.getValueAsString("state");
            //没有状态则跳过，并从 orgMap 中除名
            if (state == null) {
                orgMap.remove(organization.getOrgCode());
                continue;
            }
            Organization org = orgMap.get(organization.getOrgCode());
            // The source parentId is an orgCode that parentMap translates to an orgId. For
            // example, parentId "A01" whose existing organization has orgId "x9" becomes "x9",
            // while a blank or unknown code falls back to TEACHER_ROOT_ID.
            String parentId = organization.getParentId();
            if (parentId == null || parentId.trim().length() == 0) {
                organization.setParentId(TEACHER_ROOT_ID);
            } else if(parentMap.get(parentId) == null || parentMap.get(parentId).isEmpty()){
                organization.setParentId(TEACHER_ROOT_ID);
            } else {
                organization.setParentId(parentMap.get(parentId));
            }

            switch (state) {
                case "1":
                case "2":
                    if (org == null || org.isEmpty()) {
                        organizationService.addOrganization(organization);
                        // Registers the new orgCode so later rows that name it as parent resolve
                        // to it; a child listed before its new parent is therefore attached to the
                        // root.
                        parentMap.put(organization.getOrgCode(),organization.getOrgId());
                        addNum++;
                        logCollector.info(String.format("组织机构{机构ID=%s, 机构名称=%s}, 新增成功", organization.getOrgId(), organization.getOrgName()));
                    } else {
                        organizationService.updateOrganization(org.getOrgId(), organization);
                        updateNum++;
                        logCollector.info(String.format("组织机构{机构ID=%s, 机构名称=%s}, 更新成功", organization.getOrgId(), organization.getOrgName()));
                    }
                    break;
                case "3":
                    //"3"为删除，包括未传过来的单位，也算在删除的范围内
                    if (org != null && !org.isEmpty()) {
                        deleteOrg.add(org);
                        deleteNum++;
                        logCollector.info(String.format("组织机构{机构ID=%s, 机构名称=%s}, 删除成功", org.getOrgId(), org.getOrgName()));
                    }
                    break;
                case "0":
                default:
                    //其他情况默认不动
                    break;
            }

            // Removing the handled code keeps it out of the leftover set, so a row in state "3" is
            // not queued twice and one in state "0" survives.
            orgMap.remove(organization.getOrgCode());
        }

        //剩下的原单位，都需要删除了
        if (!orgMap.isEmpty()) {
            deleteOrg.addAll(orgMap.values());
        }
        deleteOrganization(deleteOrg);

        //同步字典
        dictSyncService.sync(DictSyncServiceImpl.TEACHER_DICT_CODE);

        logCollector.simpleDesc(String.format("新增%s条, 更新%s条, 删除%s条", addNum, updateNum, deleteNum));
    }

    /**
     * 删除组织机构及相关关联，层级深的先删
     */
    private void deleteOrganization(List<Organization> deleteOrg) {
        Collections.sort(deleteOrg, new Comparator<Organization>() {
            @Override
            public int compare(Organization o1, Organization o2) {
                // Sorts by the number of "/"-separated segments in dataPath, descending: "r/a/b"
                // (3) comes before "r/a" (2), so children are deleted before their parents.
                return o2.getDataPath().split("/").length - o1.getDataPath().split("/").length;
            }
        });
        for (Organization organization : deleteOrg) {
            if (TEACHER_ROOT_ID.equals(organization.getOrgId())){
                continue;
            }
            // User links are removed through deleteOrgUserByType with a null type before the
            // organization itself is deleted.
            orgUserService.deleteOrgUserByType(organization.getOrgId(), null);
            organizationService.deleteOrganization(new String[]{organization.getOrgId()});
        }
    }
}
