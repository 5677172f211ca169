/*
 * Binds the id generator's settings under "component.uuid": data center id, an optional fixed
 * worker id, the name of the worker-id acquisition strategy, the ZooKeeper address and a fast-mode
 * flag, while service name and port are read through @Value with defaults.
 */
package com.zennerix.newidea.component.uuid.config;

import com.zennerix.newidea.component.tools.StringUtils;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "component.uuid")
public class ComponentUUIDConfigurationProperties {

    /**
     * 数据中心id
     */
    private Long dataCenterId = 0L;
    /**
     * 指定workId，默认为空
     */
    private Long workId = null;

    /**
     * 尝试获取workId的策略，默认为random
     */
    private String acquireConfigStrategy = "random";

    /**
     * zk连接地址
     */
    private String zookeeperAddress;
    /**
     * 服务名称, 默认为spring.application.name
     */
    @Value("${spring.application.name:uuid_leaf}")
    private String leafName;

    /**
     * 服务端口，默认为server.port
     */
    @Value("${server.port:8080}")
    private Integer leafPort;

    /**
     * 快速模式，默认关闭
     */
    private boolean fastMode = false;

    /**
     * Hyphens become underscores, so "order-service" yields "order_service"; the ZooKeeper
     * strategy uses this as a path segment and later splits node paths on "-".
     */
    public String getPureLeafName() {
        return StringUtils.replace(leafName, "-", "_");
    }
}
