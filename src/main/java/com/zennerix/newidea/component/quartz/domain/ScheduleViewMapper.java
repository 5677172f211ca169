package com.zennerix.newidea.component.quartz.domain;

/**
 * 作业视图查询，语句同 ScheduleJobMapper
 */
public interface ScheduleViewMapper extends ScheduleJobMapper {
}
