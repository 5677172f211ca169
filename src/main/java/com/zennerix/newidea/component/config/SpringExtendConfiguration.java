/*
 * Builds the context's event multicaster and the Disruptor-backed executor it may use. When the
 * async-event property is set, each listener call goes to that executor instead of running on the
 * publishing thread; otherwise delivery stays synchronous. The executor bean is created either
 * way, because the multicaster method takes it as a parameter.
 */
package com.zennerix.newidea.component.config;

import com.zennerix.newidea.component.event.ApplicationEventDisruptorExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.SimpleApplicationEventMulticaster;

@Configuration
@EnableConfigurationProperties(SpringExtendConfigurationProperties.class)
public class SpringExtendConfiguration {
    private static final Logger log = LoggerFactory.getLogger(SpringExtendConfiguration.class);
    private SpringExtendConfigurationProperties properties;

    public SpringExtendConfiguration(SpringExtendConfigurationProperties properties) {
        this.properties = properties;
    }

    /**
     * Spring looks up a bean with exactly this name as the context's multicaster, so a different
     * name would leave the default one in place.
     */
    @Bean("applicationEventMulticaster")
    public SimpleApplicationEventMulticaster customAsyncEventMulticaster(BeanFactory beanFactory, ApplicationEventDisruptorExecutor applicationEventDisruptorExecutor) {
        SimpleApplicationEventMulticaster multicaster = new SimpleApplicationEventMulticaster(beanFactory);
        if (properties.isEnableAsyncEvent()) {
            log.info("使用自定义的事件广播服务并开启默认异步事件处理");
            multicaster.setTaskExecutor(applicationEventDisruptorExecutor);
        }

        return multicaster;
    }

    @Bean
    public ApplicationEventDisruptorExecutor disruptorExecutor() {
        return new ApplicationEventDisruptorExecutor(properties);
    }
}
