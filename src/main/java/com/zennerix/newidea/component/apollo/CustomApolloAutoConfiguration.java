/*
 * Registers the Apollo-backed message source as a bean and, once the application has started,
 * forwards Apollo configuration changes into Spring. At startup it asks Apollo's
 * ConfigPropertySourceFactory for its property sources and attaches a listener to each one
 * returned. Each batch of changes is logged key by key and then republished as an
 * EnvironmentChangeEvent carrying the changed keys, so Spring listeners of that event can react.
 * Sources the factory creates after this event get no listener from here.
 */
package com.zennerix.newidea.component.apollo;

import com.zennerix.newidea.component.apollo.i18n.ApolloMessageSource;
import com.ctrip.framework.apollo.model.ConfigChange;
import com.ctrip.framework.apollo.spring.boot.ApolloAutoConfiguration;
import com.ctrip.framework.apollo.spring.config.ConfigPropertySourceFactory;
import com.ctrip.framework.apollo.spring.util.SpringInjector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.cloud.context.environment.EnvironmentChangeEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.EventListener;

/**
 * 自定义的Apollo自动配置
 *
 */
@Configuration
@AutoConfigureAfter(ApolloAutoConfiguration.class)
public class CustomApolloAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CustomApolloAutoConfiguration.class);

    /**
     * Building the message source here also registers it with MessageHelper, which its constructor
     * does.
     */
    @Bean
    public ApolloMessageSource apolloMessageSource() {
        return new ApolloMessageSource();
    }

    /**
     * Runs after the context has been refreshed, so the property sources created during startup
     * are already known to the factory.
     */
    @EventListener(ApplicationStartedEvent.class)
    public void initNamespaceListener(ApplicationStartedEvent event) {
        ApplicationContext applicationContext = event.getApplicationContext();
        ConfigPropertySourceFactory configPropertySourceFactory = SpringInjector
                .getInstance(ConfigPropertySourceFactory.class);
        // One listener per property source; each callback receives only the keys changed in that
        // source's namespace.
        configPropertySourceFactory.getAllConfigPropertySources().forEach(config -> config.addChangeListener(changeEvent -> {
            for (String key : changeEvent.changedKeys()) {
                ConfigChange change = changeEvent.getChange(key);
                log.info("apollo config change,key:{},old value:{},new value:{}",
                        key, change.getOldValue(), change.getNewValue());
            }
            //发布EnvironmentChangeEvent事件，通知变更的key
            applicationContext.publishEvent(new EnvironmentChangeEvent(changeEvent.changedKeys()));
        }));
    }
}
