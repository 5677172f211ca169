/*
 * Listing row for one scheduled job and its trigger, with fire times both as epoch millis and as
 * Date.
 */
package com.zennerix.newidea.component.quartz.vo;

import java.util.Date;
import java.util.Map;

import lombok.Data;

/**
 * 作业及其触发器的信息
 */
@Data
public class ScheduleJobBean {

    private String jobName;

    private String jobGroup;

    private String cronExpression;

    private String description;

    /**
     * Trigger priority; when triggers are due at the same time, the higher value fires first.
     */
    private int priority;

    private Map<String, Object> param;

    /**
     * 触发器状态
     */
    private String status;

    /**
     * 上次、下次触发时间（毫秒）
     */
    private long prevFireTime;

    private long nextFireTime;

    private Date prevTime;

    private Date nextTime;
}
