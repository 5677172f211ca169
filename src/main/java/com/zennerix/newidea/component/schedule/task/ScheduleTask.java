package com.zennerix.newidea.component.schedule.task;

import com.zennerix.newidea.component.schedule.constant.XxljobRouteStrategyEnum;
import com.xxl.job.core.enums.ExecutorBlockStrategyEnum;

/**
 * <p>
 * 定时任务实体接口
 * </p>
 *
 */
public interface ScheduleTask {

    /**
     * 获取任务名称
     *
     * @return 任务名称
     */
    String taskName();

    /**
     * 获取定时表达式
     *
     * @return 定时表达式
     */
    String cron();

    /**
     * 获取任务描述信息
     *
     * @return 任务描述
     */
    default String description() {
        // InnerBaseTask overrides this, adding a DEFAULT fallback when both values are blank.
        return this.taskName();
    }

    /**
     * 获取任务回调方法
     *
     * @return 任务回调方法
     */
    TaskCallback callback();

    /**
     * 获取任务回调参数
     *
     * @return 任务回调参数
     */
    default String callbackParam() {
        return "";
    }

    /**
     * 获取定时任务分发策略
     *
     * @return 定时任务分发策略
     */
    default XxljobRouteStrategyEnum routeStrategy() {
        // Same defaults that InnerBaseTask applies when a strategy is null.
        return XxljobRouteStrategyEnum.ROUND;
    }

    /**
     * 获取定时任务阻塞策略
     *
     * @return 定时任务阻塞策略
     */
    default ExecutorBlockStrategyEnum blockStrategy() {
        return ExecutorBlockStrategyEnum.SERIAL_EXECUTION;
    }

    /**
     * 获取创建者
     *
     * @return 创建者
     */
    default String author() {
        // Same text as XxljobConstant.DEFAULT.
        return "default";
    }

    /**
     * 是否只执行一次，如果是true，就只执行一次，否则，按照cron表达式周期性执行
     *
     * @return 是否只执行一次
     */
    default boolean onceTask() {
        // False means periodic runs by cron. InnerOnceTask returns true.
        return false;
    }

}
