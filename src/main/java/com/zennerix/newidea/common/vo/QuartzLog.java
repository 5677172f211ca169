/*
 * One run of a scheduled job, filled and saved by AbstractTask after each execution, with its
 * start time, outcome and remark.
 */
package com.zennerix.newidea.common.vo;

import java.util.Date;

import lombok.Data;

/**
 * 定时任务执行记录
 */
@Data
public class QuartzLog {

    private Long id;

    private String jobName;

    private String jobGroup;

    private Boolean success;

    /** 执行结果说明 */
    private String remark;

    private Date beginTime;

    /** 耗时（毫秒） */
    private Long cost;
}
