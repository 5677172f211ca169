/*
 * Registers an Aliyun OSS service bean only when the aliyun.oss.endpoint property is set and not
 * "false", building that service from the injected OSS properties.
 */
package com.zennerix.newidea.component.oss.config;

import com.zennerix.newidea.component.oss.service.AliyunOSSService;
import com.zennerix.newidea.component.oss.service.impl.AliyunOSSServiceImpl;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 阿里oss 配置
 *
 */
@Configuration
@ConditionalOnProperty(prefix = "aliyun.oss",value = "endpoint")
public class AliyunOssConfiguration {

    /**
     * Spring injects AliyunOssProperties from the context, so startup fails while this
     * configuration is active if no such bean exists.
     */
    @Bean
    public AliyunOSSService aliyunOSSService(AliyunOssProperties aliyunOssProperties) {
        return new AliyunOSSServiceImpl(aliyunOssProperties);
    }
}
