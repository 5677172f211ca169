package com.zennerix.newidea.component.schedule;

import com.zennerix.newidea.component.schedule.task.ScheduleTask;

/**
 * 任务调度注册服务
 */
public interface ScheduleService {
    /**
     * 注册任务
     * @param task 定时任务
     * @return 是否注册成功
     */
    boolean push(ScheduleTask task);

    /**
     * 移除任务
     * @param taskName 任务名
     * @return 是否移除成功
     */
    boolean remove(String taskName);

    /**
     * 获取执行器版本
     * @return 执行器版本
     */
    String getExecutorVersion();
}
