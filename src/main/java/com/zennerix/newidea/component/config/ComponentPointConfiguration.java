/*
 * Spring configuration for the data-point reporting component: it binds the component.dot
 * properties, checks them once when constructed and then builds a ReportConsumer that runs on a
 * named executor. The constructor warns when no upload address is set and fills in a missing
 * project name before any bean is created, so ReportConsumer receives the completed properties
 * object. The default executor is registered only when the context has no bean of that name, so an
 * application can supply its own.
 */
package com.zennerix.newidea.component.config;

import com.zennerix.newidea.component.thread.NamedThreadFactory;
import com.zennerix.newidea.component.util.ReportConsumer;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.util.CollectionUtils;

/**
 * 配置信息
 */
@EnableConfigurationProperties(ComponentPointInfoProperties.class)
@Configuration
public class ComponentPointConfiguration {

    private final static Logger log = LoggerFactory.getLogger(ComponentPointConfiguration.class);

    private final ComponentPointInfoProperties pointInfoProperties;
    /**
     * 上报执行线程池名称
     */
    public static final String POINT_REPORT_TASK_EXECUTOR = "POINT_REPORT_TASK_EXECUTOR";

    public ComponentPointConfiguration(ComponentPointInfoProperties pointInfoProperties, Environment environment) {
        this.pointInfoProperties = pointInfoProperties;
        // Warns only when both the single URL and the per-project map are missing; either one is
        // enough to stay quiet.
        if (pointInfoProperties.getReportPointUrl() == null && CollectionUtils.isEmpty(pointInfoProperties.getProjectPointUrlMap())) {
            log.warn("引入了数据埋点组件，但是未提供数据埋点上传地址：[component.dot.reportPointUrl]或[component.dot.projectPointUrlMap]");
        }
        if (pointInfoProperties.getProjectName() == null) {
            log.info("引入了数据埋点组件，但是未提供数据埋点对应的项目名称：[component.dot.projectName]。将采用spring.application.name");
            // Writes into the shared properties bean, so ReportConsumer sees this fallback; the
            // name stays null if spring.application.name is also unset.
            pointInfoProperties.setProjectName(environment.getProperty("spring.application.name"));
        }
    }


    @Bean
    public ReportConsumer reportConsume(@Qualifier(POINT_REPORT_TASK_EXECUTOR) Executor executor) {
        return new ReportConsumer(pointInfoProperties, executor);
    }

    @Bean(POINT_REPORT_TASK_EXECUTOR)
    @ConditionalOnMissingBean(name = POINT_REPORT_TASK_EXECUTOR)
    public Executor threadPoolTaskExecutor() {
        ComponentPointInfoProperties.PointThreadPollConfig threadPollConfig = pointInfoProperties.getThreadPollConfig();
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(threadPollConfig.getCoreSize());
        // Max equals core, so the pool has a fixed size and extra tasks wait in the queue; with 4
        // processors that gives 9 threads and 50000 queue slots by default.
        executor.setMaxPoolSize(threadPollConfig.getCoreSize());
        executor.setQueueCapacity(threadPollConfig.getCapacity());
        // Lets queued reports finish during context shutdown instead of being discarded.
        executor.setWaitForTasksToCompleteOnShutdown(true);
        executor.setThreadFactory(new NamedThreadFactory("component_point_report"));
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                // Rejected tasks are dropped; the error is logged only while the pool is still
                // running, so rejections during shutdown are silent.
                if (!e.isTerminated() && !e.isTerminating()) {
                    log.error("埋点任务超过了线程池的处理容量，Runnable：{},executor:{}", r, e);
                }
            }
        });
        return executor;
    }


}
