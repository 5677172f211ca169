/*
 * Page number and page size for listing scheduled jobs.
 */
package com.zennerix.newidea.component.quartz.vo;

import lombok.Data;

/**
 * 作业分页查询参数
 */
@Data
public class ScheduleJobPageParam {

    private Integer pageNum;

    private Integer pageSize;
}
