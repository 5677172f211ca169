package com.zennerix.newidea.component.schedule.builder;

import com.zennerix.newidea.component.schedule.constant.XxljobRouteStrategyEnum;
import com.zennerix.newidea.component.schedule.task.TaskCallback;
import com.xxl.job.core.enums.ExecutorBlockStrategyEnum;

/**
 * <p>
 * 定时任务属性类
 * </p>
 *
 */
class InnerTaskAttribute {

    /**
     * 任务名称
     */
    String taskName;
    /**
     * 定时器表达式
     */
    String cron;
    /**
     * 任务回调
     */
    TaskCallback<?> callback;
    /**
     * 任务描述
     */
    String description;
    /**
     * 任务回调参数
     */
    Object param;
    /**
     * 路由策略
     */
    XxljobRouteStrategyEnum routeStrategy;
    /**
     * 阻塞策略
     */
    ExecutorBlockStrategyEnum blockStrategy;
    /**
     * 任务创建人
     */
    String author;

}
