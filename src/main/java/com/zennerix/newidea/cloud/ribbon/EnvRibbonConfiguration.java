package com.zennerix.newidea.cloud.ribbon;

import com.zennerix.newidea.cloud.config.PreProperties;
import com.netflix.loadbalancer.IRule;

import org.springframework.context.annotation.Bean;

/**
 * Ribbon client configuration (default for every client, see App's RibbonClients): each client
 * gets its own EnvDiscoveryEnabledRule. Not scanned, so no rule is shared between clients.
 */
public class EnvRibbonConfiguration {

    @Bean
    public IRule ribbonRule(PreProperties preProperties) {
        EnvDiscoveryEnabledRule rule = new EnvDiscoveryEnabledRule();
        rule.setPreProperties(preProperties);
        return rule;
    }
}
