/*
 * Exposes the task fields inherited from TaskAttribute through the ScheduleTask getters, filling
 * in a default whenever a value is null or blank. It is also its own TaskCallback, passing execute
 * on to the stored callback. Only taskName keeps state between calls, through the cached generated
 * name.
 */
package com.zennerix.newidea.component.schedule.builder;

import com.zennerix.newidea.component.JSON;
import com.zennerix.newidea.component.schedule.constant.RouteStrategyEnum;
import com.zennerix.newidea.component.schedule.task.ScheduleTask;
import com.zennerix.newidea.component.schedule.task.TaskCallback;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.enums.ExecutorBlockStrategyEnum;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 执行器配置类
 */
public class BaseTask extends TaskAttribute implements ScheduleTask,TaskCallback {

    /**
     * Caches the UUID made for a blank taskName.
     */
    private String generatedTaskName;

    @Override
    public String taskName() {
        // A blank name yields a random UUID that is generated once and returned on every later
        // call.
        if (StringUtils.isBlank(taskName)) {
            if (null == generatedTaskName) {
                generatedTaskName = UUID.randomUUID().toString();
            }
            return generatedTaskName;
        }
        return taskName;
    }

    @Override
    public String cron() {
        return cron;
    }

    @Override
    public String description() {
        // Falls back to the raw taskName field, not to taskName(). For example, a blank
        // description with taskName "sync" gives "sync", while both blank gives "default" rather
        // than the generated UUID.
        if (StringUtils.isBlank(description)) {
            if (StringUtils.isNotBlank(taskName)) {
                return taskName;
            }else{
                return "default";
            }
        }
        return description;
    }

    @Override
    public TaskCallback<?> callback() {
        return callback;
    }

    @Override
    public String callbackParam() {
        // A null param becomes an empty string; any other param is serialized with
        // JSON.toJSONString.
        if (null == param) {
            return "";
        }
        return JSON.toJSONString(param);
    }

    @Override
    public RouteStrategyEnum routeStrategy() {
        // Defaults to ROUND when no route strategy is set.
        if (null == routeStrategy) {
            return RouteStrategyEnum.ROUND;
        }
        return routeStrategy;
    }

    @Override
    public ExecutorBlockStrategyEnum blockStrategy() {
        // Defaults to SERIAL_EXECUTION when no block strategy is set.
        if (null == blockStrategy) {
            return ExecutorBlockStrategyEnum.SERIAL_EXECUTION;
        }
        return blockStrategy;
    }

    @Override
    public String author() {
        if (StringUtils.isBlank(author)) {
            return "default";
        }
        return author;
    }

    @Override
    public ReturnT<String> execute(String param) {
        // Without a callback, execute reports ReturnT.FAIL instead of throwing.
        if(null!=callback){
            return callback.execute(param);
        }
        return ReturnT.FAIL;
    }

    @Override
    public Class paramClass() {
        // Gives the runtime class of the current param object, or null when there is no param.
        if(null!=param){
            return param.getClass();
        }
        return null;
    }

}
