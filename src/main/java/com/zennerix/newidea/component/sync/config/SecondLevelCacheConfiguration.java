/*
 * Wires the in-memory second-level cache: a CacheHolder built from
 * MemoryCacheConfigurationProperties, the chosen cluster policy and a meter binder. The cluster
 * policy is Nacos-based only when eventBroadcast is "nacos" and a NacosServiceDiscovery bean
 * exists. Otherwise the default policy is used.
 */
package com.zennerix.newidea.component.sync.config;

import com.alibaba.cloud.nacos.discovery.NacosServiceDiscovery;
import com.zennerix.newidea.component.sync.cluster.ClusterPolicy;
import com.zennerix.newidea.component.sync.cluster.CommandExecutor;
import com.zennerix.newidea.component.sync.cluster.impl.DefaultClusterPolicy;
import com.zennerix.newidea.component.sync.cluster.nacos.NacosClusterPolicy;
import com.zennerix.newidea.component.sync.core.CacheHolder;
import com.zennerix.newidea.component.sync.monitor.SyncCacheMeterBinder;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 二级缓存：缓存持有者、集群策略与监控
 */
@Configuration
@EnableConfigurationProperties(MemoryCacheConfigurationProperties.class)
public class SecondLevelCacheConfiguration {

    @Bean
    public CommandExecutor commandExecutor() {
        return new CommandExecutor();
    }

    @Bean
    public SyncCacheMeterBinder syncCacheMeterBinder() {
        return new SyncCacheMeterBinder();
    }

    /**
     * nacos策略需要nacos服务发现，没有时仅记录日志
     */
    @Bean
    public ClusterPolicy clusterPolicy(MemoryCacheConfigurationProperties properties,
                                       ObjectProvider<NacosServiceDiscovery> nacosServiceDiscovery,
                                       CommandExecutor commandExecutor) {
        // getIfAvailable yields null when no discovery bean is defined, so a missing discovery
        // does not stop startup.
        NacosServiceDiscovery discovery = nacosServiceDiscovery.getIfAvailable();
        // The comparison is case-sensitive and null-safe, so "Nacos" or an unset eventBroadcast
        // falls through to the default policy.
        if ("nacos".equals(properties.getEventBroadcast()) && discovery != null) {
            // The Nacos policy receives the shared CommandExecutor bean.
            return new NacosClusterPolicy(discovery, commandExecutor);
        }
        return new DefaultClusterPolicy();
    }

    @Bean
    public CacheHolder cacheHolder(MemoryCacheConfigurationProperties properties, ClusterPolicy clusterPolicy,
                                   SyncCacheMeterBinder meterBinder) {
        return new CacheHolder(properties, clusterPolicy, meterBinder);
    }
}
