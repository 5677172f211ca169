/*
 * Creates, updates and deletes scheduled jobs by delegating each call to ScheduleFeignService. Add
 * and update each come in simple, complex and custom variants. All six pass the app name from
 * XxlJobConfig right after the description. Simple and complex variants serialize ExecutorParam to
 * JSON with fastjson and name the fixed handler beanByNameHandler, while custom variants pass the
 * handler and parameter string as given.
 */
package com.zennerix.newidea.component.schedule.integration;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.component.schedule.config.XxlJobConfig;
import com.zennerix.newidea.component.schedule.constant.ExecutorRouteStrategyEnum;
import com.zennerix.newidea.component.schedule.facade.ScheduleFeignService;
import com.zennerix.newidea.component.schedule.param.ExecutorParam;
import com.xxl.job.core.enums.ExecutorBlockStrategyEnum;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ScheduleIntegrationService {

    /**
     * Read on every add and update call rather than copied into a field here.
     */
    @Resource
    private XxlJobConfig xxlJobConfig;
    /**
     * No call wraps the facade in try/catch, so any exception it throws reaches the caller
     * unchanged.
     */
    @Resource
    private ScheduleFeignService scheduleFeignService;

    /**
     * 使用最简单的方式添加一个定时任务，
     */
    public void simpleAdd(String jobName, String jobCron, String jobDesc, ExecutorParam executorParam) {

        // Both strategies are sent as enum name() strings, and the app name fills the last slot,
        // where the other variants pass the author.
        scheduleFeignService.add(jobName, jobCron, jobDesc, xxlJobConfig.getAppName(), "beanByNameHandler",
                JSON.toJSONString(executorParam), ExecutorRouteStrategyEnum.ROUND.name(),
                ExecutorBlockStrategyEnum.SERIAL_EXECUTION.name(), xxlJobConfig.getAppName());
    }


    /**
     * 复杂的添加,指定了其中的一些配置参数
     */
    public void complexAdd(String jobName, String jobCron, String jobDesc, ExecutorParam executorParam,
                           String executorRouteStrategy, String executorBlockStrategy, String author) {

        // Strategy strings pass through unchecked, so they must be names the scheduler accepts,
        // such as ExecutorRouteStrategyEnum.ROUND.name().
        scheduleFeignService.add(jobName, jobCron, jobDesc, xxlJobConfig.getAppName(), "beanByNameHandler",
                JSON.toJSONString(executorParam), executorRouteStrategy, executorBlockStrategy, author);
    }

    /**
     * 自定义添加
     */
    public void customAdd(String jobName, String jobCron, String jobDesc, String executorHandler,
                          String executorParam,String executorRouteStrategy,String executorBlockStrategy, String author) {

        // executorParam is sent raw rather than JSON-encoded, so the named handler must parse
        // whatever format the caller chose.
        scheduleFeignService.add(jobName, jobCron, jobDesc, xxlJobConfig.getAppName(), executorHandler,
                executorParam,executorRouteStrategy, executorBlockStrategy, author);
    }




    /**
     * 使用最简单的方式更新一个定时任务，
     */
    public void simpleUpdate(String jobName, String jobCron, String jobDesc, ExecutorParam executorParam) {

        // Sends the same fixed defaults as simpleAdd, so this call always asks for ROUND and
        // SERIAL_EXECUTION.
        scheduleFeignService.update(jobName, jobCron, jobDesc, xxlJobConfig.getAppName(), "beanByNameHandler",
                JSON.toJSONString(executorParam), ExecutorRouteStrategyEnum.ROUND.name(),
                ExecutorBlockStrategyEnum.SERIAL_EXECUTION.name(), xxlJobConfig.getAppName());
    }


    /**
     * 复杂的更新,指定了其中的一些配置参数
     */
    public void complexUpdate(String jobName, String jobCron, String jobDesc, ExecutorParam executorParam,
                           String executorRouteStrategy, String executorBlockStrategy, String author) {

        scheduleFeignService.update(jobName, jobCron, jobDesc, xxlJobConfig.getAppName(), "beanByNameHandler",
                JSON.toJSONString(executorParam), executorRouteStrategy, executorBlockStrategy, author);
    }

    /**
     * 自定义更新
     */
    public void customUpdate(String jobName, String jobCron, String jobDesc, String executorHandler,
                          String executorParam,String executorRouteStrategy,String executorBlockStrategy, String author) {

        // Only this update variant can change the handler name; the other two always send
        // beanByNameHandler.
        scheduleFeignService.update(jobName, jobCron, jobDesc, xxlJobConfig.getAppName(), executorHandler,
                executorParam,executorRouteStrategy, executorBlockStrategy, author);
    }

    /**
     * 根据定时任务名称删除对应的定时任务
     */
    public void remove(String jobName) {

        // Removal takes the job name alone, without the app name that add and update send.
        scheduleFeignService.remove(jobName);
    }


}
