/*
 * Holds the Redisson client settings bound from properties under component.redisson. Most numeric
 * fields, the subscription mode and the read mode start with fixed defaults that apply whenever
 * the matching property is not set. The addresses, names, passwords, type, transport mode and load
 * balancer have no default.
 */
package com.zennerix.newidea.component.redisson.config;

import lombok.Data;
import org.redisson.config.ReadMode;
import org.redisson.config.SubscriptionMode;
import org.redisson.config.TransportMode;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Redisson 配置，默认值同 Redisson
 */
@Data
@ConfigurationProperties(prefix = "component.redisson")
public class RedissonConfigurationProperties {

    /**
     * Has no default, so it stays null when component.redisson.type is absent.
     */
    private RedissonType type;

    /**
     * 连接地址，多个以逗号分隔，如 redis://127.0.0.1:6379
     */
    private String address;

    private String slaveAddress;

    private String masterName;

    private String password;

    private String sentinelPassword;

    private String clientName;

    /**
     * Database index 0 unless the property overrides it.
     */
    private int database = 0;

    private TransportMode transportMode;

    private int subscriptionsPerConnection = 5;

    private int connectTimeout = 10000;

    private int idleConnectionTimeout = 10000;

    private int timeout = 3000;

    private int retryAttempts = 3;

    private int retryInterval = 1500;

    private int masterConnectionMinimumIdleSize = 24;

    private int masterConnectionPoolSize = 64;

    private int slaveConnectionMinimumIdleSize = 24;

    private int slaveConnectionPoolSize = 64;

    private int subscriptionConnectionMinimumIdleSize = 1;

    private int subscriptionConnectionPoolSize = 50;

    /**
     * Subscriptions default to the master and reads default to slaves.
     */
    private SubscriptionMode subscriptionMode = SubscriptionMode.MASTER;

    private ReadMode readMode = ReadMode.SLAVE;

    /**
     * LoadBalancer 实现类的全名
     */
    private String loadBalancer;

    private int clusterScanInterval = 5000;

    /**
     * The deployment modes that the type property can name.
     */
    public enum RedissonType {
        SINGLE,
        CLUSTER,
        REPLICATED,
        SENTINAL,
        MASTER_SLAVE
    }
}
