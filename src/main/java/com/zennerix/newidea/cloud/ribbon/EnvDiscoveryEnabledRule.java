/*
 * Ribbon rule that splits the load balancer's discovery servers into those whose metadata env is
 * pre and the rest, then picks one round-robin through the zone-avoidance predicate. The pre
 * marker comes either from the enablePreEnv flag, which forces pre routing for every request, or
 * from the env attribute of the current routing context, which the Feign interceptor also turns
 * into a header.
 */
package com.zennerix.newidea.cloud.ribbon;

import com.zennerix.newidea.cloud.config.PreProperties;
import com.zennerix.newidea.cloud.constant.EnvConstant;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.netflix.loadbalancer.ILoadBalancer;
import com.netflix.loadbalancer.Server;
import com.netflix.loadbalancer.ZoneAvoidanceRule;
import com.netflix.niws.loadbalancer.DiscoveryEnabledServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnvDiscoveryEnabledRule extends ZoneAvoidanceRule {

    private static final Logger LOGGER = LoggerFactory.getLogger(EnvDiscoveryEnabledRule.class);

    /**
     * Set through the setter; it must be non-null before choose runs, because choose reads it
     * without a check.
     */
    private PreProperties preProperties;

    public void setPreProperties(PreProperties preProperties) {
        this.preProperties = preProperties;
    }

    @Override
    public Server choose(Object key) {
        ILoadBalancer lb = getLoadBalancer();
        List<Server> allServers = lb.getAllServers();
        List<Server> matchedMetaServers = new ArrayList<>();
        List<Server> unmatchServers = Lists.newArrayList();

        String ribbonVal;
        // When the flag is on, ribbonVal becomes the key string itself, only so that it is
        // non-blank and triggers pre filtering below.
        if (Boolean.TRUE.equals(this.preProperties.getEnablePreEnv())) {
            //如果程序启动参数里加上了pre环境，则每次请求都要带上env，然后进行过滤
            ribbonVal = EnvConstant.ENV_HEADER_KEY;
        } else {
            RibbonFilterContext context = RibbonFilterContextHolder.getCurrentContext();
            LOGGER.debug("contenxt:{}", context);
            Map<String, String> attributes = context.getAttributes();
            ribbonVal = attributes.get(EnvConstant.ENV_HEADER_KEY);
        }

        for (Server server : allServers) {
            // Servers not from discovery land in neither list, so they can only be chosen through
            // the allServers fallbacks.
            if (server instanceof DiscoveryEnabledServer) {
                DiscoveryEnabledServer discoveryEnabledServer = (DiscoveryEnabledServer) server;
                Map<String, String> metadata = discoveryEnabledServer.getInstanceInfo().getMetadata();
                String env = metadata.get(EnvConstant.ENV_HEADER_KEY);
                // Only a metadata env exactly equal to pre counts as matched; a missing, blank or
                // other value goes to the unmatched list.
                if (StringUtils.isNotBlank(env)) {
                    if (EnvConstant.PRE_ENV_VALUE.equals(env)) {
                        matchedMetaServers.add(server);
                        continue;
                    }
                }
                unmatchServers.add(server);
            }
        }

        LOGGER.debug("key:{},allserver:{},matchServers:{},unmatchServer:{},ribbonVal:{},preEnv:{}", key,
                allServers.size(), matchedMetaServers.size(), unmatchServers.size(), ribbonVal,
                preProperties.getEnablePreEnv());

        if (StringUtils.isNotBlank(ribbonVal)) {
            // Example: with servers A(pre), B(none) and C(pre) and ribbonVal set, round-robin runs
            // over A and C only, and B is not chosen.
            if (!matchedMetaServers.isEmpty()) {
                Optional<Server> server = getPredicate().chooseRoundRobinAfterFiltering(matchedMetaServers, key);
                if (server.isPresent()) {
                    LOGGER.debug("choose server: " + server.get().getId() + ",env:" + ribbonVal + ",key:" + key);
                    return server.get();
                } else {
                    LOGGER.warn("请求头信息中包含预发键值，但是未找到符合条件的服务，请求key：" + key);
                    // There is no fallback here: a pre request gets null when pre servers exist
                    // but the predicate accepts none of them.
                    return null;
                }
            } else {
                LOGGER.warn("未命中预发服务，直接使用全部服务：" + key);
                // With no pre instances at all, the request uses every server, including
                // non-discovery ones.
                unmatchServers = allServers;
            }
            LOGGER.debug("请求头信息中包含预发键值，但是未找到对应配置的服务，请检查服务部署的eureka metadata，请求key：{},ribbonVal:{}", key, ribbonVal);
        } else if (unmatchServers.size() == 0) {
            unmatchServers = allServers;
        }

        Optional<Server> server = getPredicate().chooseRoundRobinAfterFiltering(unmatchServers, key);
        if (server.isPresent()) {
            LOGGER.debug("choose server: " + server.get().getId() + ",key:" + key + ",ribbonVal:" + ribbonVal);
            return server.get();
        } else {
            return null;
        }
    }

}
