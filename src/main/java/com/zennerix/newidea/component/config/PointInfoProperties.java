/*
 * Binds the component.dot settings: a single upload URL, version and project name, plus
 * per-project URL and version maps that start empty rather than null.
 */
package com.zennerix.newidea.component.config;

import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Lombok generates the getters and setters that Spring's binder uses.
 */
@Data
@ConfigurationProperties(prefix = "component.dot")
public class PointInfoProperties {
    /**
     * 上传的地址 变量名
     */
    private String reportPointUrl;
    /**
     * 上传地址指定的版本
     */
    private String reportPointVersion;
    /**
     * 项目的名称
     */
    private String projectName;
    /**
     * 不同项目的上传地址
     */
    private Map<String, String> projectPointUrlMap = Maps.newHashMap();
    /**
     * 不同项目的版本
     */
    private Map<String, String> projectVersionMap = Maps.newHashMap();

}
