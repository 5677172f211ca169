/*
 * Binds the component.dot properties: either a single upload URL and version, or maps keyed by
 * project name, plus nested thread pool sizing that has defaults.
 */
package com.zennerix.newidea.component.config;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;

/**
 * @Description : 组件平台配置信息
 */
@ConfigurationProperties(prefix = "component.dot")
@Data
public class ComponentPointInfoProperties {
    /**
     * 当前项目上报地址 - 单项目时
     */
    private String reportPointUrl;

    /**
     * 上传版本号
     */
    private String reportPointVersion;

    /**
     * 多项目管理。
     * 当前项目名称，不配置默认采用 spring.application.name
     */
    private String projectName;

    /**
     * 项目对应的上传数据地址。key projectName，value:上传数据地址。
     */
    private Map<String, String> projectPointUrlMap = new HashMap<>();

    /**
     * 项目对应的版本号。key projectName，value:版本号。
     */
    private Map<String, String> projectVersionMap = new HashMap<>();

    /**
     * The default instance keeps getThreadPollConfig non-null when nothing is configured, which
     * the executor bean relies on.
     */
    @NestedConfigurationProperty
    private PointThreadPollConfig threadPollConfig = new PointThreadPollConfig();

    /**
     * Defaults are twice the processor count plus one core threads (8 processors give 17) and a
     * queue capacity of 50000.
     */
    @Data
    public class PointThreadPollConfig {

        /**
         * 线程池 核心线程数
         */
        private int coreSize = Runtime.getRuntime().availableProcessors() * 2 + 1;

        /**
         * 线程池 队列容量
         */
        private int capacity = 50000;

    }
}
