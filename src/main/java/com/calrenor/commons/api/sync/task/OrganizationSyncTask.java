/*
 * Bridges the scheduler to organization sync: execute hands the task id unchanged to the
 * SyncService bean qualified as "organizationSyncService", so each scheduled run triggers one
 * synchronization.
 */
package com.calrenor.commons.api.sync.task;

import com.calrenor.commons.api.sync.service.SyncService;
import com.calrenor.commons.scheduler.task.BaseScheduleTask;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * 组织机构同步调度任务
 */
@Component("organizationSyncTask")
public class OrganizationSyncTask implements BaseScheduleTask {

    @Autowired
    @Qualifier("organizationSyncService")
    private SyncService syncService;

    @Override
    public void execute(String taskId) {
        syncService.sync(taskId);
    }
}
