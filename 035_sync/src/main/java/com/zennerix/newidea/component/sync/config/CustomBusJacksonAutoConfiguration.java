/*
 * Registers a converter bean named busJsonConverter ahead of Spring Cloud Bus's own Jackson
 * auto-configuration, so this bean is already defined when that configuration is processed.
 */
package com.zennerix.newidea.component.sync.config;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.cloud.bus.jackson.BusJacksonAutoConfiguration;
import org.springframework.cloud.stream.annotation.StreamMessageConverter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.converter.AbstractMessageConverter;

/**
 * 在BusJacksonAutoConfiguration之前注册名为busJsonConverter的消息转换器
 */
@Configuration
@AutoConfigureBefore(BusJacksonAutoConfiguration.class)
public class CustomBusJacksonAutoConfiguration {

    @Bean(name = "busJsonConverter")
    @StreamMessageConverter
    public AbstractMessageConverter busJsonConverter() {
        return new BusJacksonMessageConverter(null);
    }

}
