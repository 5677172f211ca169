/*
 * Manages Quartz jobs through a scheduler bean taken from the Spring context. At startup,
 * afterPropertiesSet registers each AbstractCustomJob bean that has a valid cron expression and is
 * not already stored, using the job's name and group as both the job key and the trigger key. The
 * add methods build a JobDetail and trigger from a job object, and run, pause, resume and remove
 * act on a JobKey built from a name and group. Listing and lookup read rows through the optional
 * ScheduleViewMapper, and update needs such a row before it reschedules.
 */
package com.zennerix.newidea.component.quartz.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.component.quartz.AbstractCustomJob;
import com.zennerix.newidea.component.quartz.domain.ScheduleViewMapper;
import com.zennerix.newidea.component.quartz.service.ScheduleJobService;
import com.zennerix.newidea.component.quartz.vo.ScheduleJobBean;
import com.zennerix.newidea.component.quartz.vo.ScheduleJobPageParam;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

@Service
public class ScheduleJobServiceImpl implements InitializingBean, ApplicationContextAware, ScheduleJobService {
    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Optional. Without it, queryJobs and getJob return null, so update then reports failure.
     */
    @Autowired(required = false)
    private ScheduleViewMapper scheduleViewMapper;
    /**
     * Set only in afterPropertiesSet; the scheduling methods need it to have run first.
     */
    private Scheduler scheduler;
    private ApplicationContext applicationContext;

    @Override
    public void afterPropertiesSet() throws Exception {
        // Spring calls setApplicationContext before afterPropertiesSet, so the context is
        // available here.
        scheduler = applicationContext.getBean(Scheduler.class);
        Map<String, AbstractCustomJob> jobs = applicationContext.getBeansOfType(AbstractCustomJob.class);
        if (jobs.size() > 0) {
            for (AbstractCustomJob job : jobs.values()) {
                JobKey key = new JobKey(job.getJobName(), job.getGroup());
                // A blank cron marks a job that is not cron-driven, so it is logged and skipped.
                if (!StringUtils.isNotBlank(job.getCron())) {
                    logger.info("{}-{}不是一个cron定时任务", job.getJobName(), job.getGroup());
                    continue;
                }
                // Checked first because cronSchedule throws on a bad expression, and one bad bean
                // would then abort startup.
                if (!CronExpression.isValidExpression(job.getCron())) {
                    logger.error("jbo:[{},{}],cron表达式[{}]错误", job.getJobName(), job.getGroup(), job.getCron());
                    continue;
                }
                // An existing job is left untouched, so a changed cron on a bean does not replace
                // a job the scheduler already holds.
                if (!scheduler.checkExists(key)) {
                    JobDetail jobDetail = JobBuilder.newJob(job.getClass()).withIdentity(job.getJobName(), job.getGroup()).build();

                    CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(job.getCron());
                    // The trigger takes the same name and group as the job, which is what update
                    // and queryJobs use to find it.
                    CronTrigger cronTrigger = TriggerBuilder.newTrigger().withIdentity(job.getJobName(), job.getGroup()).withPriority(job.getPriority()).withSchedule(scheduleBuilder).withDescription(job.getDescription()).build();

                    if (job.getParam() != null) {
                        // Parameters go into the JobDetail's data map, so each firing of this job
                        // sees them.
                        jobDetail.getJobDataMap().putAll(job.getParam());
                    }
                    scheduler.scheduleJob(jobDetail, cronTrigger);
                }
            }
        }
    }

    @Override
    public Message addSimpleJob(AbstractCustomJob job) {
        Preconditions.checkArgument(job != null);
        JobBuilder detail = JobBuilder.newJob(job.getClass()).withIdentity(job.getJobName(), job.getGroup()).withDescription(job.getDescription());
        if (null != job.getParam()) {
            logger.warn("定时任务实体:{},{}", JSON.toJSONString(job), JSON.toJSONString(job.getParam()));
            detail.setJobData(new JobDataMap(job.getParam()));
        }
        // The repeat count excludes the first firing: a count of 2 fires three times, one second
        // apart. A late start fires at once.
        SimpleScheduleBuilder scheduleBuilder = SimpleScheduleBuilder.simpleSchedule().withRepeatCount(job.getCount()).withIntervalInSeconds(1).withMisfireHandlingInstructionFireNow();
        // No identity is set, so Quartz gives the trigger a generated key rather than the job's
        // name and group. Without a start time it starts now.
        Trigger trigger = TriggerBuilder.newTrigger().withSchedule(scheduleBuilder).withPriority(job.getPriority()).startAt(null != job.getStartTime() ? job.getStartTime() : new Date()).build();
        Message message = Message.build(true);
        try {
            // A job whose key is already stored makes scheduleJob throw, and that comes back as an
            // unsuccessful message holding the exception text.
            scheduler.scheduleJob(detail.build(), trigger);
        } catch (SchedulerException e) {
            logger.error(e.getMessage(), e);
            message.setMessage(e.getMessage()).setSuccess(false);
        }
        return message;
    }

    @Override
    public Message addCronJob(AbstractCustomJob job) {
        Preconditions.checkArgument(job != null);
        // Only null is rejected. An invalid expression makes cronSchedule throw a runtime
        // exception, which this method does not catch.
        Preconditions.checkArgument(job.getCron() != null);
        JobBuilder detail = JobBuilder.newJob(job.getClass()).withIdentity(job.getJobName(), job.getGroup()).withDescription(job.getDescription());
        if (null != job.getParam()) {
            detail.setJobData(new JobDataMap(job.getParam()));
        }
        // After a missed fire time, the trigger fires once and then follows the cron schedule.
        CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(job.getCron()).withMisfireHandlingInstructionFireAndProceed();
        TriggerBuilder triggerBuilder = TriggerBuilder.newTrigger().withSchedule(scheduleBuilder).withPriority(job.getPriority());
        Trigger trigger;
        if (null != job.getStartTime()) {
            trigger = triggerBuilder.startAt(job.getStartTime()).build();
        } else {
            // Without startAt the builder starts the trigger at the current time.
            trigger = triggerBuilder.build();
        }
        Message message = Message.build(true);
        try {
            scheduler.scheduleJob(detail.build(), trigger);
        } catch (SchedulerException e) {
            logger.error(e.getMessage(), e);
            message.setMessage(e.getMessage()).setSuccess(false);
        }
        return message;
    }

    @Override
    public Message update(ScheduleJobBean param) {
        // The stored row supplies the name, group, priority and parameters. A missing row, or a
        // missing mapper, ends in failure here.
        ScheduleJobBean scheduleJobBean = getJob(param.getJobName(), param.getJobGroup());
        if (null == scheduleJobBean) {
            return Message.build(false, "更新定时任务失败");
        }
        // Only the cron expression and description are taken from the caller's bean.
        scheduleJobBean.setCronExpression(param.getCronExpression());
        scheduleJobBean.setDescription(param.getDescription());
        try {
            TriggerKey triggerKey = getTriggerKey(scheduleJobBean.getJobName(), scheduleJobBean.getJobGroup());

            if (!CronExpression.isValidExpression(scheduleJobBean.getCronExpression())) {
                return Message.build(false, "cron表达式不正确");
            }

            CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(scheduleJobBean.getCronExpression());
            CronTrigger cronTrigger = getCronTrigger(scheduler, scheduleJobBean.getJobName(), scheduleJobBean.getJobGroup());
            if (null == cronTrigger) {
                return Message.build(false, "更新定时任务失败");
            }
            // getTriggerBuilder copies the existing trigger, including its job key, so the new
            // trigger still points at the same job.
            cronTrigger = (CronTrigger) cronTrigger.getTriggerBuilder().withIdentity(triggerKey).withSchedule(scheduleBuilder).withPriority(scheduleJobBean.getPriority()).withDescription(scheduleJobBean.getDescription()).build();
            // Read before rescheduling, so a paused trigger can be paused again after it is
            // replaced.
            Trigger.TriggerState triggerState = scheduler.getTriggerState(triggerKey);

            if (scheduleJobBean.getParam() != null && scheduleJobBean.getParam().size() > 0) {
                // Unlike the add methods, this writes parameters into the trigger's data map, not
                // the JobDetail's.
                cronTrigger.getJobDataMap().putAll(scheduleJobBean.getParam());
            }
            scheduler.rescheduleJob(triggerKey, cronTrigger);

            // The result of pause is ignored, so the update is reported as a success even if
            // pausing fails.
            if (Trigger.TriggerState.PAUSED.name().equals(triggerState.name())) {
                pause(scheduleJobBean.getJobName(), scheduleJobBean.getJobGroup());
            }

            return Message.build(true);
        } catch (SchedulerException e) {
            logger.error("更新定时任务失败", e);
            return Message.build(false, "更新定时任务失败");
        }
    }

    @Override
    public Message run(String jobName, String jobGroup) {
        JobKey jobKey = getJobKey(jobName, jobGroup);
        try {
            // Fires the job once now, apart from its triggers.
            scheduler.triggerJob(jobKey);
            return Message.build(true);
        } catch (SchedulerException e) {
            logger.error("运行定时任务失败", e);
            return Message.build(false, "运行定时任务失败");
        }
    }

    @Override
    public Message resume(String jobName, String jobGroup) {
        JobKey jobKey = getJobKey(jobName, jobGroup);

        try {
            // Resumes every trigger attached to the job.
            scheduler.resumeJob(jobKey);
            return Message.build(true);
        } catch (SchedulerException e) {
            logger.error("恢复定时任务失败", e);
            return Message.build(false, "恢复定时任务失败");
        }
    }

    @Override
    public Message pause(String jobName, String jobGroup) {
        JobKey jobKey = getJobKey(jobName, jobGroup);
        try {
            // Pauses every trigger attached to the job.
            scheduler.pauseJob(jobKey);
            return Message.build(true);
        } catch (SchedulerException e) {
            logger.error("暂停定时任务失败");
            return Message.build(false, "暂停定时任务失败");
        }
    }

    @Override
    public Message remove(String jobName, String jobGroup) {
        JobKey jobKey = getJobKey(jobName, jobGroup);
        try {
            // deleteJob also removes the job's triggers. It returns false for an unknown key, and
            // that is still reported as a success here.
            scheduler.deleteJob(jobKey);
            return Message.build(true);
        } catch (SchedulerException e) {
            logger.error("删除定时任务失败");
            return Message.build(false, "删除定时任务失败");
        }
    }

    @Override
    public PageWarper<ScheduleJobBean> queryJobs(ScheduleJobPageParam scheduleJobPageParam) {
        // Returns null, not an empty page, when no mapper is configured.
        if (null == scheduleViewMapper) {
            return null;
        }
        // The mapper gives the rows. Status and times are filled in from the scheduler below.
        PageWarper<ScheduleJobBean> scheduleJobBeanPageWarper = new PageWarper<>(scheduleViewMapper.selectByPageNumSize(scheduleJobPageParam));
        try {
            if (CollectionUtils.isNotEmpty(scheduleJobBeanPageWarper.getList())) {
                for (ScheduleJobBean item : scheduleJobBeanPageWarper.getList()) {
                    // The trigger key is the job's name and group. For a trigger the scheduler
                    // does not hold, Quartz reports NONE.
                    Trigger.TriggerState state = scheduler.getTriggerState(getTriggerKey(item.getJobName(), item.getJobGroup()));
                    item.setStatus(state.name());
                    // Fire times are taken as epoch milliseconds.
                    item.setPrevTime(new Date(item.getPrevFireTime()));
                    item.setNextTime(new Date(item.getNextFireTime()));
                }
            }
        } catch (SchedulerException e) {
            logger.error("获取定时任务状态失败", e);
        }

        return scheduleJobBeanPageWarper;
    }

    @Override
    public ScheduleJobBean getJob(String jobName, String jobGroup) {
        if (null == scheduleViewMapper) {
            return null;
        }
        // Reads one row by name and group. The result may be null when no row matches.
        return scheduleViewMapper.selectByJobNameAndJobGroup(jobName, jobGroup);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }


    /**
     * Trigger keys reuse the job's name and group, as set at startup.
     */
    private TriggerKey getTriggerKey(String triggerName, String triggerGroup) {
        return TriggerKey.triggerKey(triggerName, triggerGroup);
    }

    private JobKey getJobKey(String jobName, String jobGroup) {
        return JobKey.jobKey(jobName, jobGroup);
    }

    private CronTrigger getCronTrigger(Scheduler scheduler, String jobName, String jobGroup) {
        try {
            // Gives null when the scheduler holds no trigger under this key. A lookup error also
            // gives null after logging.
            return (CronTrigger) scheduler.getTrigger(getTriggerKey(jobName, jobGroup));
        } catch (SchedulerException e) {
            logger.error("获取cron表达式触发器失败", e);
        }
        return null;
    }

}
