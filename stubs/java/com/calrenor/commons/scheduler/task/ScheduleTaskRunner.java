/* 替身（stand-in）：调度平台，按设置的 cron 调用一个调度任务。 */
package com.calrenor.commons.scheduler.task;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 按 scheduler.cron 调用 scheduler.task-bean 指定的任务，任务ID取 scheduler.task-id；未设 cron 时不运行
 */
@Component
@EnableScheduling
public class ScheduleTaskRunner {

    @Autowired
    private Map<String, BaseScheduleTask> tasks;

    @Value("${scheduler.task-bean:}")
    private String taskBean;

    @Value("${scheduler.task-id:}")
    private String taskId;

    /**
     * 执行设置的任务
     */
    @Scheduled(cron = "${scheduler.cron:-}")
    public void run() {
        this.tasks.get(this.taskBean).execute(this.taskId);
    }
}
