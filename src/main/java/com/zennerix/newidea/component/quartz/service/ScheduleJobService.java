package com.zennerix.newidea.component.quartz.service;

import com.zennerix.newidea.component.quartz.AbstractCustomJob;
import com.zennerix.newidea.component.quartz.vo.ScheduleJobBean;
import com.zennerix.newidea.component.quartz.vo.ScheduleJobPageParam;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

/**
 * 作业调度相关服务<br>
 * 需要用到此功能的请提前配置scheduleViewMapper
 * <p>
 *
 * @ClassName ScheduleJobService
 */
public interface ScheduleJobService {

    /**
     * 立即触发一次作业
     *
     * @param jobName
     * @param jobGroup
     * @return
     */
    Message run(String jobName, String jobGroup);

    /**
     * 添加简单任务
     *
     * @param job
     * @return
     */
    Message addSimpleJob(AbstractCustomJob job);

    /**
     * 添加周期性任务
     *
     * @param job
     * @return
     */
    Message addCronJob(AbstractCustomJob job);

    /**
     * 恢复作业
     *
     * @param jobName
     * @param jobGroup
     */
    Message resume(String jobName, String jobGroup);

    /**
     * 暂停作业
     *
     * @param jobName
     * @param jobGroup
     */
    Message pause(String jobName, String jobGroup);

    /**
     * 更新作业时间表达式
     *
     * @param param
     */
    Message update(ScheduleJobBean param);

    /**
     * 删除作业
     *
     * @param jobName
     * @param jobGroup
     */
    Message remove(String jobName, String jobGroup);

    /**
     * 获取分页的任务
     *
     * @param scheduleJobPageParam
     * @return
     */
    PageWarper<ScheduleJobBean> queryJobs(ScheduleJobPageParam scheduleJobPageParam);

    /**
     * 根据任务名、任务组名获取job
     *
     * @param jobName
     * @param jobGroup
     * @return
     */
    ScheduleJobBean getJob(String jobName, String jobGroup);
}
