/*
 * Builds one-shot tasks fluently. A static builder sets the fire time and callback, and the
 * chained setters write into the same builder instance. build then copies every attribute into a
 * new InnerOnceTask and turns the fire time into a cron expression with CronUtil. Each call to
 * build gives a separate task, but the param object is shared by reference.
 */
package com.zennerix.newidea.component.schedule.builder;

import com.zennerix.newidea.component.schedule.constant.XxljobRouteStrategyEnum;
import com.zennerix.newidea.component.schedule.task.TaskCallback;
import com.zennerix.newidea.component.tools.CronUtil;
import com.xxl.job.core.enums.ExecutorBlockStrategyEnum;

import java.util.Date;

/**
 * <p>
 * 单次执行定时任务建造器，调用此类的builder方法时传递的时间是启动时间，且需要设置回调函数
 * </p>
 *
 */
public class OnceTaskBuilder extends InnerTaskAttribute {

    /**
     * 启动时间
     */
    private Date fireTime;

    /**
     * Private, so instances come only from the static builder methods.
     */
    private OnceTaskBuilder() {
    }

    /**
     * @param taskName 任务名
     * @param fireTime 启动时间
     * @param callback 回调函数
     * @return 建造器
     */
    public static OnceTaskBuilder builder(String taskName, Date fireTime, TaskCallback callback) {
        OnceTaskBuilder task = new OnceTaskBuilder();
        task.fireTime = fireTime;
        task.taskName = taskName;
        task.callback = callback;
        return task;
    }

    /**
     * Leaves taskName null, so unless it is set later the built task's description falls back to
     * DEFAULT.
     */
    public static OnceTaskBuilder builder(Date fireTime, TaskCallback callback) {
        OnceTaskBuilder task = new OnceTaskBuilder();
        task.fireTime = fireTime;
        task.callback = callback;
        return task;
    }

    /**
     * 构建单次执行任务
     *
     * @return 任务对象
     */
    public InnerOnceTask build() {
        InnerOnceTask task = new InnerOnceTask();
        // A null fire time leaves cron null on the built task rather than failing.
        if (null != fireTime) {
            task.cron = CronUtil.formatDateToCron(fireTime);
        }
        task.taskName = taskName;
        task.callback = callback;
        task.description = description;
        task.param = param;
        task.routeStrategy = routeStrategy;
        task.blockStrategy = blockStrategy;
        task.author = author;
        return task;
    }

    public OnceTaskBuilder taskName(String taskName) {
        this.taskName = taskName;
        return this;
    }

    /**
     * Only the stored Date is kept here; it becomes a cron expression when build is called.
     */
    public OnceTaskBuilder fireTime(Date fireTime) {
        this.fireTime = fireTime;
        return this;
    }

    public OnceTaskBuilder description(String description) {
        this.description = description;
        return this;
    }

    public OnceTaskBuilder author(String author) {
        this.author = author;
        return this;
    }

    public OnceTaskBuilder callback(TaskCallback callback) {
        this.callback = callback;
        return this;
    }

    public OnceTaskBuilder callbackParam(Object param) {
        this.param = param;
        return this;
    }

    public OnceTaskBuilder routeStrategy(XxljobRouteStrategyEnum routeStrategy) {
        this.routeStrategy = routeStrategy;
        return this;
    }

    public OnceTaskBuilder blockStrategy(ExecutorBlockStrategyEnum blockStrategy) {
        this.blockStrategy = blockStrategy;
        return this;
    }
}
