/*
 * An XXL-JOB handler, registered as "beanByNameHandler", that runs a Spring bean named in its JSON
 * parameter. It parses the parameter into an ExecutorParam, fetches that bean as an AbstractTask,
 * passes it the params and runs it on the calling thread. Each input failure returns code 500 with
 * a message instead of throwing.
 */
package com.zennerix.newidea.component.schedule.handler;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.schedule.param.ExecutorParam;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@JobHandler("beanByNameHandler")
@Component
public class BeanByNameHandler extends IJobHandler {

    @Resource
    private ApplicationContext applicationContext;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // Logs the raw parameter first, so rejected calls still show their input in the job log.
        XxlJobLogger.log(param);
        if (StringUtils.isBlank(param)) {
            return new ReturnT<>(500, "参数不能为空！");
        }
        ExecutorParam executorParam;
        try {
            executorParam = JSON.parseObject(param, ExecutorParam.class);
        } catch (Exception e) {
            return new ReturnT<>(500, "参数格式错误");
        }
        // A JSON value that parses to nothing, or has no task name, is rejected before any bean
        // lookup.
        if (executorParam == null || StringUtils.isBlank(executorParam.getTaskName())) {
            return new ReturnT<>(500, "参数格式错误，缺少bean名");
        }
        AbstractTask task;
        try {
            // This fails when no bean has that name or the bean is not an AbstractTask; both cases
            // give the same message.
            task = applicationContext.getBean(executorParam.getTaskName(), AbstractTask.class);
        } catch (Exception e) {
            return new ReturnT<>(500, "类"+ executorParam.getTaskName() + "不存在");
        }
        // The params are set before execute runs; any exception from execute is not caught here
        // and leaves the method.
        task.setParams(executorParam.getParams());
        task.execute();
        return new ReturnT<>(200, "调用job成功");
    }
}
