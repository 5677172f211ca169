/*
 * Base for scheduled jobs. The Quartz entry point and a direct call both run execute(), which
 * times the subclass's service(), turns any exception into a failed Message and logs the start and
 * the end. When a QuartzLogService bean exists, it also saves one QuartzLog row per run.
 */
package com.zennerix.newidea.common.task;

import com.zennerix.newidea.common.service.QuartzLogService;
import com.zennerix.newidea.common.vo.QuartzLog;
import com.zennerix.newidea.component.quartz.AbstractCustomJob;
import com.zennerix.newidea.component.vo.Message;

import java.util.Date;

import lombok.Setter;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 应用定时任务的基类，由 Quartz 按 cron 调用，也可由 beanByNameHandler 直接执行
 */
public abstract class AbstractTask extends AbstractCustomJob {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 调用方传入的任务参数
     */
    @Setter
    private String params;

    /**
     * Optional, so jobs still run without the log service; in that case nothing is stored.
     */
    @Autowired(required = false)
    private QuartzLogService quartzLogService;

    /**
     * @param jobName     任务名称
     * @param group       任务组别，见 TaskGroup
     * @param cron        cron 表达式
     * @param description 任务描述
     */
    public AbstractTask(String jobName, String group, String cron, String description) {
        super(jobName, group, cron, description);
    }

    @Override
    public void execute(JobExecutionContext context) {
        // Ignores the Quartz context and goes through the same path as a direct call.
        execute();
    }

    /**
     * 执行任务，异常被记录并作为失败结果返回；未抛异常而返回 null 的一次执行记为成功
     */
    public Message execute() {
        long begin = System.currentTimeMillis();
        logger.info("定时任务[{}-{}]开始执行", getGroup(), getJobName());
        Message result;
        try {
            result = service();
        } catch (Exception e) {
            logger.error("定时任务[{}-{}]执行失败", getGroup(), getJobName(), e);
            // The exception message becomes the failure text, so a failed run returns a Message
            // instead of throwing.
            result = Message.build(false, e.getMessage());
        }
        logger.info("定时任务[{}-{}]执行结束，耗时{}ms，结果：{}", getGroup(), getJobName(),
                System.currentTimeMillis() - begin, null == result ? null : result.isSuccess());
        if (quartzLogService != null) {
            QuartzLog log = new QuartzLog();
            log.setJobName(getJobName());
            log.setJobGroup(getGroup());
            log.setSuccess(null == result || result.isSuccess());
            // The remark is the Message's last message, or null when service() returned null.
            log.setRemark(null == result ? null : result.getLastMessage());
            log.setBeginTime(new Date(begin));
            // Cost is measured again here, after the end log, so it can be slightly larger than
            // the logged time.
            log.setCost(System.currentTimeMillis() - begin);
            quartzLogService.save(log);
        }
        return result;
    }

    /**
     * 任务的业务逻辑
     */
    protected abstract Message service();
}
