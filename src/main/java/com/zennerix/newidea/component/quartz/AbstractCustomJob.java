/*
 * Describes a Quartz job's name, group, schedule, priority, parameters and start time; subclasses
 * fill these through the four-argument constructor and implement Job.execute.
 */
package com.zennerix.newidea.component.quartz;

import java.util.Date;
import java.util.Map;

import lombok.Getter;
import org.quartz.Job;
import org.quartz.Trigger;

/**
 * 自定义作业的基类，ScheduleJobServiceImpl 启动时按 cron 为每个此类型的 bean 注册作业
 */
@Getter
public abstract class AbstractCustomJob implements Job {

    protected String jobName;

    protected String group;

    /**
     * 为空时不是周期性任务
     */
    protected String cron;

    protected String description;

    /**
     * Starts at Quartz's default trigger priority until a subclass changes it.
     */
    protected int priority = Trigger.DEFAULT_PRIORITY;

    /**
     * 放入作业 JobDataMap 的参数
     */
    protected Map<String, Object> param;

    /**
     * 简单任务的重复次数
     */
    protected int count;

    protected Date startTime;

    protected AbstractCustomJob() {
    }

    /**
     * Only name, group, cron and description are set; the other fields keep their defaults.
     */
    protected AbstractCustomJob(String jobName, String group, String cron, String description) {
        this.jobName = jobName;
        this.group = group;
        this.cron = cron;
        this.description = description;
    }
}
