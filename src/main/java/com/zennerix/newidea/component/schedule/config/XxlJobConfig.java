/*
 * Configures the xxl-job executor from xxl.job.* properties, and can also register the Feign
 * client for the schedule service. The executor bean is created only when xxl.job.admin.addresses
 * is present. Every other setting has a default, so it can be omitted. The lombok getters expose
 * the resolved values.
 */
package com.zennerix.newidea.component.schedule.config;

import com.zennerix.newidea.component.schedule.facade.ScheduleFeignService;
import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import lombok.Getter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * xxl-job 执行器配置：配置了调度中心地址（xxl.job.admin.addresses）时启动执行器，向调度中心注册 beanByNameHandler
 */
@Getter
@Configuration
public class XxlJobConfig {

    @Value("${xxl.job.admin.addresses:}")
    private String adminAddresses;

    /**
     * Without an explicit appname, the executor registers under spring.application.name.
     */
    @Value("${xxl.job.executor.appname:${spring.application.name}}")
    private String appName;

    @Value("${xxl.job.executor.ip:}")
    private String ip;

    /**
     * The executor listens on port 9999 unless configured otherwise.
     */
    @Value("${xxl.job.executor.port:9999}")
    private int port;

    @Value("${xxl.job.accessToken:}")
    private String accessToken;

    /**
     * Logs go under the JVM temp directory by default and are kept for the retention days below.
     */
    @Value("${xxl.job.executor.logpath:${java.io.tmpdir}/xxl-job/jobhandler}")
    private String logPath;

    @Value("${xxl.job.executor.logretentiondays:7}")
    private int logRetentionDays;

    @Bean
    @ConditionalOnProperty("xxl.job.admin.addresses")
    public XxlJobSpringExecutor xxlJobExecutor() {
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        executor.setAppName(appName);
        executor.setIp(ip);
        executor.setPort(port);
        executor.setAccessToken(accessToken);
        executor.setLogPath(logPath);
        executor.setLogRetentionDays(logRetentionDays);
        return executor;
    }

    /**
     * 自身未开启 Feign 客户端扫描的程序，通过 component.schedule.feign-client=true 注册 service-schedule 客户端
     */
    @Configuration
    @ConditionalOnProperty("component.schedule.feign-client")
    @EnableFeignClients(clients = ScheduleFeignService.class)
    public static class ScheduleFeignClientConfig {
    }
}
