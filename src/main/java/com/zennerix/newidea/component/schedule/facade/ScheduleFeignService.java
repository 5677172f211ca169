/*
 * Declares a Feign client for the service registered as "service-schedule", which posts job add,
 * update and remove requests to it. Every value travels as a request parameter rather than as a
 * JSON body, so the route and block strategies go as plain strings. Each call returns a Boolean
 * wrapped in a ResponseEntity. When a call fails, Feign asks the fallback factory for a
 * replacement implementation.
 */
package com.zennerix.newidea.component.schedule.facade;

import com.zennerix.newidea.component.schedule.facade.fallback.ScheduleFallbackFactory;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The value is a logical service name that service discovery resolves, not a URL; the fallback
 * factory receives the cause of each failed call.
 */
@FeignClient(value = "service-schedule", fallbackFactory = ScheduleFallbackFactory.class)
public interface ScheduleFeignService {

    /**
     * 添加一个任务
     * @param jobName 任务名
     * @param jobCron 调度表达式
     * @param jobDesc 任务描述
     * @param executorName 执行器名
     * @param executorHandler 执行器处理器
     * @param executorParam 任务执行参数
     * @param executorRouteStrategy 路由策略
     * @param executorBlockStrategy 阻塞处理策略
     * @param author 任务创建人
     * @return 是否成功
     */
    @PostMapping("facade/jobInfo/add")
    ResponseEntity<Boolean> add(@RequestParam("jobName")String jobName,
                     @RequestParam("jobCron")String jobCron,
                     @RequestParam("jobDesc")String jobDesc,
                     @RequestParam("executorName")String executorName,
                     @RequestParam("executorHandler")String executorHandler,
                     @RequestParam("executorParam")String executorParam,
                     @RequestParam("executorRouteStrategy")String executorRouteStrategy,
                     @RequestParam("executorBlockStrategy")String executorBlockStrategy,
                     @RequestParam("author")String author);

    /**
     * Uses the same nine parameter names as add, so a caller can fill both from one job object;
     * only the request path differs.
     */
    @PostMapping("facade/jobInfo/update")
    ResponseEntity<Boolean> update(@RequestParam("jobName")String jobName,
                        @RequestParam("jobCron")String jobCron,
                        @RequestParam("jobDesc")String jobDesc,
                        @RequestParam("executorName")String executorName,
                        @RequestParam("executorHandler")String executorHandler,
                        @RequestParam("executorParam")String executorParam,
                        @RequestParam("executorRouteStrategy")String executorRouteStrategy,
                        @RequestParam("executorBlockStrategy")String executorBlockStrategy,
                        @RequestParam("author")String author);

    /**
     * The job name is the only parameter sent for removal, unlike add and update.
     */
    @PostMapping("facade/jobInfo/remove")
    ResponseEntity<Boolean> remove(@RequestParam("jobName")String jobName);

}
