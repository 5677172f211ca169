/*
 * Broadcasts a cache-eviction command to other service instances found through Nacos discovery,
 * sending it to each one by HTTP POST. publish picks the target instances from the key's broadcast
 * strategy, trigger drops instances on the local host, and sendCommand posts the key and sub-keys
 * to each remaining node. Nodes whose request threw are remembered in a short-lived cache shared
 * by all publish calls, so repeated publishes skip them for a few seconds. A discovery failure is
 * logged and does not abort the broadcast.
 */
package com.zennerix.newidea.component.sync.cluster.nacos;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;

import com.alibaba.cloud.nacos.discovery.NacosServiceDiscovery;
import com.alibaba.nacos.api.exception.NacosException;
import com.zennerix.newidea.component.JSON;
import com.zennerix.newidea.component.sync.cluster.ClusterPolicy;
import com.zennerix.newidea.component.sync.cluster.Command;
import com.zennerix.newidea.component.sync.cluster.CommandExecutor;
import com.zennerix.newidea.component.sync.constants.BroadcastStrategyEnum;
import com.zennerix.newidea.component.sync.expose.param.CacheRemoveParam;
import com.zennerix.newidea.component.sync.key.SyncCacheKey;
import com.zennerix.newidea.component.tools.StringUtils;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Lists;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.client.ServiceInstance;

/**
 * nacos集群策略
 */
public class NacosClusterPolicy implements ClusterPolicy {
    private static final Logger log = LoggerFactory.getLogger(NacosClusterPolicy.class);
    private final NacosServiceDiscovery nacosServiceDiscovery;
    private final CommandExecutor commandExecutor;
    /**
     * Keyed by the "host:port" string built in sendCommand; the only value ever stored is TRUE.
     */
    private final Cache<String, Boolean> unknownServiceCache;

    public NacosClusterPolicy(NacosServiceDiscovery nacosServiceDiscovery, CommandExecutor commandExecutor) {
        this.nacosServiceDiscovery = nacosServiceDiscovery;
        this.commandExecutor = commandExecutor;
        // Marks a failed host:port for 5 seconds after the failure, keeping at most 300 entries.
        // Sends to a marked node are skipped until it expires.
        this.unknownServiceCache = CacheBuilder.newBuilder()
                .maximumSize(300)
                .expireAfterWrite(5, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public String name() {
        return "nacos";
    }

    @Override
    public void publish(Command command) {
        // The command is logged before the null check, so even an ignored null publish leaves a
        // log line.
        log.info("通知清除二级缓存：{}", JSON.toJSONString(command));
        // A null command returns before any discovery lookup or send.
        if(null == command) {
            return;
        }

        // NACOS的广播策略
        List<ServiceInstance> instances = Lists.newArrayList();
        SyncCacheKey cacheKey = command.getKeyGenerator();
        BroadcastStrategyEnum broadcastStrategy = cacheKey.getBroadcastStrategy();
        try {
            // SERVER targets every instance of the key's own server name, including this
            // machine's, which trigger later drops by host.
            if (BroadcastStrategyEnum.SERVER.equals(broadcastStrategy)) {
                // 同一个应用服务
                instances = nacosServiceDiscovery.getInstances(cacheKey.getServerName());
            } else if (BroadcastStrategyEnum.SPECIAL_SERVER.equals(broadcastStrategy)) {
                // 指定应用服务
                Set<String> serverSet = new HashSet<>(Arrays.asList(cacheKey.getServerNames()));
                // Any name equal to the key's own server name is skipped. Services with no
                // instances are logged and left out.
                for (String service : serverSet) {
                    // A key that names its own server among the special servers does not add that
                    // server's instances.
                    if(Objects.equals(cacheKey.getServerName(), service)) {
                        continue;
                    }
                    // Because the names pass through a HashSet first, a service listed twice is
                    // queried only once.
                    List<ServiceInstance> serverInstances = nacosServiceDiscovery.getInstances(service);
                    if (serverInstances.isEmpty()) {
                        log.debug("[c-cache] 请检验广播到指定服务的：serviceName：【{}】是否正确", service);
                        continue;
                    }
                    instances.addAll(serverInstances);
                }
            } else {
                // 全部
                for (String service : nacosServiceDiscovery.getServices()) {
                    // Broadcast to all reaches every registered service's instances, the key's own
                    // server included.
                    instances.addAll(nacosServiceDiscovery.getInstances(service));
                }
            }
        } catch (NacosException e) {
            // Instances collected before the failure are kept and still sent; if the SERVER lookup
            // throws, the list stays empty and nothing is sent.
            log.error(e.getMessage(), e);
        }

        trigger(command, instances);
    }

    /**
     * The local address is looked up once per publish. Matching is by host only, so every instance
     * on this machine is skipped, whatever its port.
     */
    private void trigger(Command command, List<ServiceInstance> instances) {
        // The address is resolved once and reused for every instance in this publish.
        String localRealIp = getHostName();
        for (ServiceInstance instance : instances) {
            log.info("通知清除二级缓存：{},实例信息:{},本机ip:{}", command.getKeyGenerator().gen(), instance.getHost(), localRealIp);
            // For example, if this machine is host A, instances A:8080 and A:8081 are both skipped
            // while B:8080 receives the command.
            if (StringUtils.notEquals(localRealIp, instance.getHost())) {
                sendCommand(command, instance);
            }
        }
    }

    private void sendCommand(Command command, ServiceInstance instance) {
        // This string must match the key used in the catch block, or failed nodes would never be
        // skipped.
        String hostInfo = instance.getHost() + ":" + instance.getPort();
        // 近期请求失败过的节点暂不发送命令
        if(Boolean.TRUE.equals(unknownServiceCache.getIfPresent(hostInfo))) {
            if(log.isDebugEnabled()) {
                log.debug("[c-cache] 服务[{}]不可用或不支持，不发送命令", hostInfo);
            }
            return;
        }

        StringBuilder urlBuilder = new StringBuilder("http://");
        urlBuilder.append(hostInfo);
        urlBuilder.append("/expose/sync-cache/clean");
        if(log.isDebugEnabled()) {
            log.debug("[c-cache] 处理缓存，请求地址：{}，请求参数：{}", urlBuilder, JSON.toJSONString(command));
        }
        try {
            SyncCacheKey keyGenerator = command.getKeyGenerator();
            CacheRemoveParam cacheRemoveParam = new CacheRemoveParam();
            cacheRemoveParam.setGroup(keyGenerator.getGroup());
            cacheRemoveParam.setKey(keyGenerator.getKey());
            // The command's keys are the same integers CommandExecutor compares against sub-key
            // hash codes.
            cacheRemoveParam.setSubKey(command.getKeys());

            HttpRequest httpRequest = HttpUtil.createPost(urlBuilder.toString());
            httpRequest.body(JSON.toJSONString(cacheRemoveParam));
            // The request runs in the caller's thread, so instances are contacted one after
            // another and a slow node delays the rest.
            HttpResponse response = httpRequest.execute();
            // A non-2xx response neither logs nor marks the host; only a thrown exception does.
            if (response.isOk()) {
                log.info("[c-cache] 远程[{}]命令执行完成:{}", urlBuilder, response.body());
            }
        } catch (Exception e) {
            // The failure is logged at info level with only the exception message, not the stack
            // trace.
            log.info("[c-cache] 服务[{}]不可用,原因：{}", hostInfo, e.getMessage());
            // Only this put marks a node, and the mark lapses after 5 seconds.
            unknownServiceCache.put(hostInfo, Boolean.TRUE);
        }
    }

    /**
     * The system property "hostname" takes precedence over the resolved local address. If
     * resolution fails, the property's value (null or empty) is returned as is.
     */
    private String getHostName() {
        // An unset property yields null, which counts as empty and triggers address resolution.
        String hostname = System.getProperty("hostname");
        if(org.springframework.util.StringUtils.isEmpty(hostname)) {
            try {
                // The textual IP address is what gets compared against each instance's host in
                // trigger.
                hostname = InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException e) {
                log.error("解析本地地址失败：", e);
            }
        }
        return hostname;
    }
}
