/*
 * Carries what is needed to define a simple job: its name, cron expression, description, the task
 * to run and a map of parameters.
 */
package com.zennerix.newidea.component.schedule.param;

import java.util.Map;

import lombok.Data;

/**
 * 简单任务：使用默认的路由和阻塞策略
 */
@Data
public class SimpleJob {

    private String jobName;

    private String jobCron;

    private String jobDesc;

    private String taskName;

    private Map<String, Object> params;

    /**
     * This is the only constructor, so all five values are supplied together.
     */
    public SimpleJob(String jobName, String jobCron, String jobDesc, String taskName, Map<String, Object> params) {
        this.jobName = jobName;
        this.jobCron = jobCron;
        this.jobDesc = jobDesc;
        this.taskName = taskName;
        this.params = params;
    }
}
