package com.zennerix.newidea.component.schedule.service;

import com.zennerix.newidea.component.schedule.task.ScheduleTask;

/**
 * <p>
 * 定时任务接口
 * </p>
 *
 */
public interface ScheduleService {

    /**
     * 新建定时任务
     *
     * @param task 定时任务属性
     * @return 任务id
     */
    String push(ScheduleTask task);

    /**
     * 删除定时任务
     *
     * @param task 定时任务属性
     */
    void remove(ScheduleTask task);


}
