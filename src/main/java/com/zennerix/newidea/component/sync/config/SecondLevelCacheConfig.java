/*
 * Binds properties under the second.level.config prefix and defaults cacheIndent to "guava" and
 * envName to "secondLevelCache".
 */
package com.zennerix.newidea.component.sync.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties("second.level.config")
public class SecondLevelCacheConfig {

    private String cacheIndent = "guava";

    /**
     * 集群策略
     */
    private String broadcast;

    /**
     * Contains two %s placeholders for String.format, one after the host and port colon and one
     * before /actuator/bus-env.
     */
    private String envTemplateUrl = "http://localhost:%s%s/actuator/bus-env";

    /**
     * 属性名称
     */
    private String envName = "secondLevelCache";

    /**
     * 上下文
     */
    private String contextPath;
}
