/* 替身（stand-in）：调度平台的任务接口。 */
package com.calrenor.commons.scheduler.task;

/**
 * 调度任务
 */
public interface BaseScheduleTask {

    /**
     * 执行任务
     * @param taskId 任务ID
     */
    void execute(String taskId);
}
