/*
 * Builds a lazily created RedissonClient bean from bound properties, for five Redis deployment
 * modes. redissonClient first calls buildConfig for the shared parts (event loop group, transport
 * mode and JSON codec). It then dispatches on the configured type to one mode builder. Each
 * builder checks its required addresses and applies the common settings through setBaseConfig.
 * Multi-node modes also apply pool, read-mode and load-balancer settings through
 * setMasterSlaveConfig before calling Redisson.create. The only state is the properties object,
 * set once by the constructor.
 */
package com.zennerix.newidea.component.redisson.config;

import cn.hutool.core.util.ClassLoaderUtil;

import com.zennerix.newidea.component.tools.StringUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import io.netty.channel.epoll.EpollEventLoopGroup;
import io.netty.channel.kqueue.KQueueEventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;

import lombok.extern.slf4j.Slf4j;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.codec.JsonJacksonCodec;
import org.redisson.config.BaseConfig;
import org.redisson.config.BaseMasterSlaveServersConfig;
import org.redisson.config.ClusterServersConfig;
import org.redisson.config.Config;
import org.redisson.config.MasterSlaveServersConfig;
import org.redisson.config.ReplicatedServersConfig;
import org.redisson.config.SentinelServersConfig;
import org.redisson.config.SingleServerConfig;
import org.redisson.config.TransportMode;
import org.redisson.connection.balancer.LoadBalancer;
import org.redisson.connection.balancer.RoundRobinLoadBalancer;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;

import sun.awt.OSInfo;

/**
 * Both listed properties must be present, and not set to false, for Spring to load this
 * configuration at all, so a missing address disables the bean rather than failing later.
 */
@Slf4j
@Configuration
@EnableConfigurationProperties(RedissonConfigurationProperties.class)
@ConditionalOnProperty(value = {"component.redisson.type", "component.redisson.address"})
public class ComponentRedissonConfiguration {

    // Bound settings read by every builder method below; never reassigned after construction.
    private RedissonConfigurationProperties properties;

    public ComponentRedissonConfiguration(RedissonConfigurationProperties properties) {
        this.properties = properties;
    }

    // With @Lazy the client and its connections are created on first use instead of at startup, so
    // connection errors surface there; an application-defined RedissonClient bean suppresses this
    // one.
    @Bean
    @Lazy
    @ConditionalOnMissingBean(RedissonClient.class)
    public RedissonClient redissonClient(){
        Config config = buildConfig();
        RedissonClient client;
        // Each case passes the same Config from buildConfig into one mode builder, which selects
        // the server layout on it and creates the client.
        switch (properties.getType()){
            case SINGLE: client = buildSingleServer(config);break;
            case CLUSTER: client = clusterServersConfig(config);break;
            case REPLICATED: client = replicatedConfig(config);break;
            case SENTINAL:client = sentinalConfig(config);break;
            case MASTER_SLAVE: client = masterSlaveConfig(config);break;
            // Reached for any enum constant other than the five handled cases.
            default:throw new IllegalArgumentException("未提供component.redisson.type配置，或者配置值不在枚举范围内");
        }
        return client;
    }

    private Config buildConfig() {
        Config config = new Config();
        OSInfo.OSType osType = OSInfo.getOSType();

        // NIO is the default; the group is created here and replaced below only when a native
        // transport is both requested and supported.
        config.setEventLoopGroup(new NioEventLoopGroup());
        config.setTransportMode(TransportMode.NIO);

        // EPOLL is honoured only on Linux and KQUEUE only on macOS; for example, EPOLL requested
        // on macOS silently keeps NIO.
        if(properties.getTransportMode() != null){
            if(TransportMode.EPOLL.equals(properties.getTransportMode())){
                if(OSInfo.OSType.LINUX.equals(osType)){
                    // The NIO group built above is shut down before being replaced so its threads
                    // do not keep running unused.
                    config.getEventLoopGroup().shutdownGracefully();
                    config.setEventLoopGroup(new EpollEventLoopGroup());
                    config.setTransportMode(TransportMode.EPOLL);
                }
            }else if(TransportMode.KQUEUE.equals(properties.getTransportMode())){
                if(OSInfo.OSType.MACOSX.equals(osType)){
                    config.getEventLoopGroup().shutdownGracefully();
                    config.setEventLoopGroup(new KQueueEventLoopGroup());
                    config.setTransportMode(TransportMode.KQUEUE);
                }
            }
        }


        // Values this client stores are written and read as JSON through Jackson.
        config.setCodec(new JsonJacksonCodec());
        return config;
    }

    // Settings shared by every mode. Password is applied only when non-null, so an unset password
    // leaves the library default; the other values are copied as they are.
    private void setBaseConfig(BaseConfig serverConfig){
        if (null != properties.getPassword()) {
            serverConfig.setPassword(properties.getPassword());
        }
        serverConfig.setClientName(properties.getClientName());
        serverConfig.setSubscriptionsPerConnection(properties.getSubscriptionsPerConnection());
        serverConfig.setConnectTimeout(properties.getConnectTimeout());
        serverConfig.setIdleConnectionTimeout(properties.getIdleConnectionTimeout());
        serverConfig.setTimeout(properties.getTimeout());
        serverConfig.setRetryAttempts(properties.getRetryAttempts());
        serverConfig.setRetryInterval(properties.getRetryInterval());
    }

    // Pool sizes, subscription mode and read mode for the multi-node modes; SingleServerConfig
    // does not extend BaseMasterSlaveServersConfig, so single mode sets its subscription pool
    // itself.
    private void setMasterSlaveConfig(BaseMasterSlaveServersConfig slaveConfig){
        slaveConfig.setMasterConnectionMinimumIdleSize(properties.getMasterConnectionMinimumIdleSize());
        slaveConfig.setMasterConnectionPoolSize(properties.getMasterConnectionPoolSize());
        slaveConfig.setSlaveConnectionMinimumIdleSize(properties.getSlaveConnectionMinimumIdleSize());
        slaveConfig.setSlaveConnectionPoolSize(properties.getSlaveConnectionPoolSize());
        slaveConfig.setSubscriptionConnectionMinimumIdleSize(properties.getSubscriptionConnectionMinimumIdleSize());
        slaveConfig.setSubscriptionConnectionPoolSize(properties.getSubscriptionConnectionPoolSize());
        slaveConfig.setSubscriptionMode(properties.getSubscriptionMode());
        slaveConfig.setReadMode(properties.getReadMode());
        try {
            // The balancer is a class name instantiated by reflection through its no-arg
            // constructor; when unset, the library's default balancer stays in place.
            if(null != properties.getLoadBalancer()){
                LoadBalancer loadBalancer = (LoadBalancer)ClassLoaderUtil.loadClass(properties.getLoadBalancer()).newInstance();
                slaveConfig.setLoadBalancer(loadBalancer);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            log.error("配置的[{}]无法实例化，默认使用轮询", properties.getLoadBalancer());
            slaveConfig.setLoadBalancer(new RoundRobinLoadBalancer());
        }
    }

    private RedissonClient sentinalConfig(Config config) {
        // 哨兵模式
        Preconditions.checkNotNull(properties.getAddress(), "哨兵模式必须提供连接地址：component.redisson.address");
        Preconditions.checkNotNull(properties.getMasterName(), "哨兵模式必须提供主节点名称：component.redisson.masterName");

        SentinelServersConfig serverConfig = config.useSentinelServers();
        setBaseConfig(serverConfig);
        setMasterSlaveConfig(serverConfig);
        serverConfig.setMasterName(properties.getMasterName());
        // The address is comma-separated, so a value of "a,b" registers two sentinel nodes.
        serverConfig.addSentinelAddress(StringUtils.split(properties.getAddress(),","));
        // As with the data-node password, the sentinel password is set only when provided.
        if (null != properties.getSentinelPassword()) {
            serverConfig.setSentinelPassword(properties.getSentinelPassword());
        }
        serverConfig.setDatabase(properties.getDatabase());
        return Redisson.create(config);
    }

    private RedissonClient replicatedConfig(Config config) {
        // 云托管模式
        Preconditions.checkNotNull(properties.getAddress(), "云托管模式必须提供连接地址：component.redisson.address");

        ReplicatedServersConfig serverConfig = config.useReplicatedServers();
        serverConfig.addNodeAddress(StringUtils.split(properties.getAddress(),","));
        setBaseConfig(serverConfig);
        setMasterSlaveConfig(serverConfig);
        serverConfig.setDatabase(properties.getDatabase());
        // The replicated layout is re-checked at clusterScanInterval to follow role changes among
        // the listed nodes.
        serverConfig.setScanInterval(properties.getClusterScanInterval());
        return Redisson.create(config);
    }

    private RedissonClient masterSlaveConfig(Config config){
        // 主从模式
        Preconditions.checkNotNull(properties.getAddress(), "主从模式必须提供主节点连接地址：component.redisson.address");
        Preconditions.checkNotNull(properties.getSlaveAddress(), "主从模式必须提供从节点连接地址:component.redisson.slaveAddress");

        MasterSlaveServersConfig serverConfig = config.useMasterSlaveServers();
        // Here address names exactly one master, unlike the other modes where it may hold a comma
        // list.
        serverConfig.setMasterAddress(properties.getAddress());
        // Slave addresses go into a HashSet, so duplicates collapse: "s1,s1,s2" yields two slaves.
        serverConfig.setSlaveAddresses(Sets.newHashSet(StringUtils.split(properties.getSlaveAddress(),",")));
        setBaseConfig(serverConfig);
        setMasterSlaveConfig(serverConfig);
        serverConfig.setDatabase(properties.getDatabase());
        return Redisson.create(config);
    }

    private RedissonClient buildSingleServer(Config config) {
        // 单实例模式
        Preconditions.checkNotNull(properties.getAddress(), "单实例模式必须提供连接地址：component.redisson.address");

        SingleServerConfig serverConfig = config.useSingleServer();
        serverConfig.setAddress(properties.getAddress());
        setBaseConfig(serverConfig);
        serverConfig.setDatabase(properties.getDatabase());
        // Subscription pool settings are set directly because setMasterSlaveConfig is not called
        // in this mode.
        serverConfig.setSubscriptionConnectionMinimumIdleSize(properties.getSubscriptionConnectionMinimumIdleSize());
        serverConfig.setSubscriptionConnectionPoolSize(properties.getSubscriptionConnectionPoolSize());
        return Redisson.create(config);
    }

    private RedissonClient clusterServersConfig(Config config) {
        // 集群模式
        Preconditions.checkNotNull(properties.getAddress(), "集群模式必须提供连接地址：component.redisson.address");

        ClusterServersConfig serverConfig = config.useClusterServers();
        // Only the comma-separated seed nodes are given; database and scan interval are not set
        // here, so library defaults apply in cluster mode.
        serverConfig.addNodeAddress(StringUtils.split(properties.getAddress(), ","));
        setBaseConfig(serverConfig);
        setMasterSlaveConfig(serverConfig);
        return Redisson.create(config);
    }
}
