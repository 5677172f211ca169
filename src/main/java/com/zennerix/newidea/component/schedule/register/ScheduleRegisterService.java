package com.zennerix.newidea.component.schedule.register;

import com.zennerix.newidea.component.schedule.task.ScheduleTask;

/**
 * <p>
 * 定时器注册接口
 * </p>
 *
 */
public interface ScheduleRegisterService {
    /**
     * 注册一个定时器
     *
     * @param task 定时器任务
     */
    void add(ScheduleTask task);

    /**
     * 更新一个定时器
     *
     * @param task 定时器任务
     */
    void update(ScheduleTask task);

    /**
     * 移除一个定时器
     *
     * @param task 定时器任务
     */
    void remove(ScheduleTask task);
}
