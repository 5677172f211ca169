/*
 * Creates one started Curator client from component.zk.address and wraps it in a
 * ZookeeperAdapterImpl. Spring calls close on the client at shutdown, and the client bean is
 * skipped if another CuratorFramework bean exists.
 */
package com.zennerix.newidea.component.zk.config;

import com.zennerix.newidea.component.zk.service.ZookeeperAdapter;
import com.zennerix.newidea.component.zk.service.impl.ZookeeperAdapterImpl;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * ZooKeeper 客户端（地址 component.zk.address），供 ZookeeperAdapter 与 ZookeeperDistributedLock 使用
 */
@Configuration
public class ZookeeperConfiguration {

    @Bean(destroyMethod = "close")
    @ConditionalOnMissingBean
    public CuratorFramework curatorFramework(@Value("${component.zk.address}") String address) {
        // Retries start from a 1000 ms base sleep and stop after 3 retries; the connection timeout
        // is 3 s and the session timeout 30 s.
        CuratorFramework curatorFramework = CuratorFrameworkFactory.builder()
                .connectString(address)
                .retryPolicy(new ExponentialBackoffRetry(1000, 3))
                .connectionTimeoutMs(3000)
                .sessionTimeoutMs(30000)
                .build();
        // Started here so beans that receive the client can use it at once.
        curatorFramework.start();
        return curatorFramework;
    }

    @Bean
    public ZookeeperAdapter zookeeperAdapter(CuratorFramework curatorFramework) {
        return new ZookeeperAdapterImpl(curatorFramework);
    }
}
