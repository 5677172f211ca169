/*
 * Job handler registered as "beanByNameHandler". It reads a JSON parameter that names a Spring
 * bean, looks that bean up as a TaskCallback and runs it with the nested params. Spring supplies
 * the context through setApplicationContext, which has to happen before execute. Each failed check
 * returns code 500 with a message instead of throwing.
 */
package com.zennerix.newidea.component.schedule.config;

import com.zennerix.newidea.component.JSON;
import com.zennerix.newidea.component.schedule.param.ExecutorParam;
import com.zennerix.newidea.component.schedule.task.TaskCallback;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 *  用于动态通过beanName加载类并执行
 */
@JobHandler(value = "beanByNameHandler")
public class BeanByNameHandler extends IJobHandler implements ApplicationContextAware {

    private ApplicationContext applicationContext;

    @Override
    public ReturnT<String> execute(String param) {
        // Logs the raw parameter before validation, so rejected input still shows up in the job
        // log.
        XxlJobLogger.log(param, new Object[0]);

        if (StringUtils.isBlank(param)) {
            return new ReturnT<String>(500, "参数不能为空！");
        }

        ExecutorParam executorParam;
        try {
            // Any parse exception is caught and reported as a format error.
            executorParam = JSON.parseObject(param, ExecutorParam.class);
        } catch (Exception e) {
            return new ReturnT<String>(500, "参数格式错误");
        }

        // Covers both a null parse result and a missing or blank beanName.
        if (executorParam == null || StringUtils.isBlank(executorParam.getBeanName())) {
            return new ReturnT<String>(500, "参数格式错误，缺少bean名");
        }

        TaskCallback<?> callback;
        try {
            // Asking for the TaskCallback type means a missing bean and a bean of the wrong type
            // both end up in the same "does not exist" reply.
            callback = this.applicationContext.getBean(executorParam.getBeanName(), TaskCallback.class);
        } catch (Exception e) {
            return new ReturnT<String>(500, "类" + executorParam.getBeanName() + "不存在");
        }

        // The params string is forwarded unchanged, and the callback's ReturnT is returned as is.
        return callback.execute(executorParam.getParams());
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
