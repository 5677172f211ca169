/*
 * Declares remote operations for managing scheduled jobs. Jobs are added or updated from flat
 * string fields, removed by job id, and executor groups are registered.
 */
package com.zennerix.newidea.component.schedule.rpc;

import com.zennerix.newidea.component.schedule.rpc.param.XxlJobGroup;

/**
 * 调用初始服务定时任务调用服务
 */
public interface ScheduleFeignService {

    /**
     * 增加定时任务
     */
    void add(String jobGroup,String jobDesc,String author,String alarmEmail,String scheduleType,String scheduleConf,String executorHandler,String executorParam,String executorRouteStrategy );

    /**
     * Takes exactly the same fields as add, with no job id parameter.
     */
    void update(String jobGroup,String jobDesc,String author,String alarmEmail,String scheduleType,String scheduleConf,String executorHandler,String executorParam,String executorRouteStrategy);

    /**
     * Removes by job id, whereas ScheduleService.remove takes a task name.
     */
    void remove(String jobId);

    void regJobGroup(XxlJobGroup jobGroup);
}
