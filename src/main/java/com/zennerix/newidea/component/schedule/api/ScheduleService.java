package com.zennerix.newidea.component.schedule.api;

import com.zennerix.newidea.component.schedule.param.ComplexJob;
import com.zennerix.newidea.component.schedule.param.SimpleJob;

/**
 * Entry point for managing scheduled jobs. The simple variants apply default strategies, while the
 * complex variants carry routing, blocking and author explicitly.
 */
public interface ScheduleService {

    /**
     * 添加一个简单任务（使用默认参数）
     * @param jobInfo 必输参数
     */
    void simpleAdd(SimpleJob jobInfo);

    /**
     * 添加一个复杂任务（使用路由策略和任务调度策略）
     * @param jobInfo 完整参数
     */
    void complexAdd(ComplexJob jobInfo);

    /**
     * 简单修改，使用默认参数
     * @param jobInfo 必输参数
     */
    void simpleUpdate(SimpleJob jobInfo);

    /**
     * 复杂的修改
     * @param jobInfo 完整参数
     */
    void complexUpdate(ComplexJob jobInfo);

    /**
     * 删除一个任务
     * @param jobName 任务名
     */
    void remove(String jobName);

}
