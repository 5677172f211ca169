/*
 * Answers the ScheduleTask queries for a built task with defaults filled in, and also acts as a
 * TaskCallback that hands each run to the stored callback. Builders in this package set the
 * inherited fields directly before the task is used.
 */
package com.zennerix.newidea.component.schedule.builder;

import com.zennerix.newidea.component.JSON;
import com.zennerix.newidea.component.schedule.constant.XxljobRouteStrategyEnum;
import com.zennerix.newidea.component.schedule.task.ScheduleTask;
import com.zennerix.newidea.component.schedule.task.TaskCallback;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.enums.ExecutorBlockStrategyEnum;

import org.apache.commons.lang.StringUtils;

import static com.zennerix.newidea.component.schedule.constant.XxljobConstant.DEFAULT;

/**
 * <p>
 * 定时任务基础实现类
 * </p>
 *
 */
class InnerBaseTask extends InnerTaskAttribute implements ScheduleTask, TaskCallback {

    @Override
    public String taskName() {
        return taskName;
    }

    @Override
    public String cron() {
        return cron;
    }

    /**
     * Falls back from description to taskName, then to DEFAULT; for example, a task with only
     * taskName "sync" describes itself as "sync".
     */
    @Override
    public String description() {
        if (StringUtils.isBlank(description)) {
            if (StringUtils.isNotBlank(taskName)) {
                return taskName;
            }
            return DEFAULT;
        }
        return description;
    }

    @Override
    public TaskCallback<?> callback() {
        return callback;
    }

    @Override
    public String callbackParam() {
        // With no param this gives an empty string; otherwise the object is serialized to JSON,
        // which is what callbacks later receive as their string parameter.
        if (null == param) {
            return "";
        }
        return JSON.toJSONString(param);
    }

    @Override
    public XxljobRouteStrategyEnum routeStrategy() {
        if (null == routeStrategy) {
            return XxljobRouteStrategyEnum.ROUND;
        }
        return routeStrategy;
    }

    @Override
    public ExecutorBlockStrategyEnum blockStrategy() {
        if (null == blockStrategy) {
            return ExecutorBlockStrategyEnum.SERIAL_EXECUTION;
        }
        return blockStrategy;
    }

    @Override
    public String author() {
        if (StringUtils.isBlank(author)) {
            return DEFAULT;
        }
        return author;
    }

    @Override
    public ReturnT<String> execute(String param) {
        // With no callback set, the task reports ReturnT.FAIL instead of throwing.
        if (null != callback) {
            return callback.execute(param);
        }
        return ReturnT.FAIL;
    }

    @Override
    public Class paramClass() {
        // Gives the runtime class of the stored param, or null when none was set.
        if (null != param) {
            return param.getClass();
        }
        return null;
    }
}
