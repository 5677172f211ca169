/*
 * MyBatis mapper that looks up one scheduled job by name and group, or lists jobs page by page
 * using a page parameter object.
 */
package com.zennerix.newidea.component.quartz.domain;

import com.zennerix.newidea.component.quartz.vo.ScheduleJobBean;
import com.zennerix.newidea.component.quartz.vo.ScheduleJobPageParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ScheduleJobMapper {

    ScheduleJobBean selectByJobNameAndJobGroup(@Param("jobName") String jobName, @Param("jobGroup") String jobGroup);
    /**
     * 分页
     */
    List<ScheduleJobBean> selectByPageNumSize(ScheduleJobPageParam scheduleJob);
}
