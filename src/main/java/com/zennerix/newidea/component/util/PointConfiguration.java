/*
 * Registers the point properties for binding, then checks them once the application has started
 * and hands them to PointReportUtils. Missing settings are only logged as errors, so startup
 * continues.
 */
package com.zennerix.newidea.component.util;

import com.zennerix.newidea.component.config.PointInfoProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({PointInfoProperties.class})
public class PointConfiguration implements ApplicationRunner {
    private final static Logger log = LoggerFactory.getLogger(PointConfiguration.class);

    private PointInfoProperties pointInfoProperties;

    public PointConfiguration(PointInfoProperties pointInfoProperties) {
        this.pointInfoProperties = pointInfoProperties;
    }

    // The upload address counts as provided if either the single URL is set or the per-project map
    // has at least one entry.
    @Override
    public void run(ApplicationArguments args) {
        //检查配置信息
        if (pointInfoProperties.getReportPointUrl() == null
                && (pointInfoProperties.getProjectPointUrlMap() == null
                || pointInfoProperties.getProjectPointUrlMap().isEmpty())) {
            log.error("引入了打点组件，但是未提供打点上传地址：[component.dot.reportPointUrl]或[component.dot.projectPointUrlMap]");
        }
        if (pointInfoProperties.getProjectName() == null) {
            log.error("引入了打点组件，但是未提供打点对应的项目名称：[component.dot.projectName]。取值为数据平台对应的名称");
        }
        // Reached even when a check above logged an error, so the properties are handed over in
        // any case.
        PointReportUtils.setPointInfoProperties(pointInfoProperties);
    }
}
