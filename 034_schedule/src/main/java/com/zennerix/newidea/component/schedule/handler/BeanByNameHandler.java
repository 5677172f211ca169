/*
 * Routes xxl-job runs of one shared handler to TaskCallback beans, picking the bean by a name
 * carried in the job's JSON parameter. At startup, run gathers every TaskCallback bean from the
 * Spring context into callbackMap, keyed by each bean's beanName(). Later, execute parses the
 * parameter as ExecutorParam, looks up the callback by beanName and passes it the params string.
 * It then turns the callback's ReturnT into a job success or failure. execute relies on run having
 * filled callbackMap, and run relies on setApplicationContext having stored the context.
 */
package com.zennerix.newidea.component.schedule.handler;

import com.zennerix.newidea.component.JSON;
import com.zennerix.newidea.component.schedule.param.ExecutorParam;
import com.zennerix.newidea.component.schedule.task.TaskCallback;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import static com.zennerix.newidea.component.schedule.constant.XxljobConstant.HANDLER_NAME;

/**
 * <p>
 * 通过bean名称调用任务回调
 * </p>
 *
 */
public class BeanByNameHandler extends IJobHandler implements ApplicationContextAware, ApplicationRunner {

    private ApplicationContext applicationContext;
    private Map<String, TaskCallback> callbackMap;

    public BeanByNameHandler() {
    }

    @XxlJob(HANDLER_NAME)
    @Override
    public void execute() {
        String param = XxlJobHelper.getJobParam();
        XxlJobHelper.log(param);

        if (StringUtils.isBlank(param)) {
            XxlJobHelper.handleFail("参数不能为空！");
            return;
        }

        ExecutorParam executorParam;
        try {
            executorParam = JSON.parseObject(param, ExecutorParam.class);
        } catch (Exception e) {
            XxlJobHelper.handleFail("参数格式错误");
            return;
        }
        // A null parse result or a blank bean name fails here, before any lookup is tried.
        if (null != executorParam && !StringUtils.isBlank(executorParam.getBeanName())) {
            TaskCallback<?> callback;
            // The catch turns any exception from the lookup, such as from a map that run has not
            // filled yet, into the same "class does not exist" failure that a missing name gets.
            try {
                callback = callbackMap.get(executorParam.getBeanName());
            } catch (Exception e) {
                XxlJobHelper.handleFail("类" + executorParam.getBeanName() + "不存在");
                return;
            }
            if (null == callback) {
                XxlJobHelper.handleFail("类" + executorParam.getBeanName() + "不存在");
                return;
            }

            ReturnT<String> execute = callback.execute(executorParam.getParams());
            // A result code other than SUCCESS fails the job with the callback's message; a null
            // result counts as plain success; otherwise the job succeeds with the callback's
            // message.
            if (null != execute && ReturnT.SUCCESS.getCode() != execute.getCode()) {
                XxlJobHelper.handleFail(execute.getMsg());
            } else if (null == execute) {
                XxlJobHelper.handleSuccess();
            } else {
                XxlJobHelper.handleSuccess(execute.getMsg());
            }
        } else {
            XxlJobHelper.handleFail("参数格式错误，缺少bean名或者参数类型不是{ExecutorParam}");
        }

    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void run(ApplicationArguments args) {
        callbackMap = new HashMap();
        Map<String, TaskCallback> beansOfType = applicationContext.getBeansOfType(TaskCallback.class);
        // Entries are keyed by beanName() rather than by Spring bean id, so two callbacks that
        // return the same name leave only the one put last.
        beansOfType.values().forEach(callbackBean -> callbackMap.put(callbackBean.beanName(), callbackBean));
    }
}
