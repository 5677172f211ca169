/*
 * Wires the WeChat official-account beans: a storage builder that turns each configured account
 * into a Redis-backed config storage, and a WechatMpContext that uses that builder to create one
 * service per enabled account. The builder bean is skipped when another WxMpConfigStorageBuilder
 * bean already exists, and the context then uses that one.
 */
package com.zennerix.newidea.component.wechat.config;

import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.wechat.extend.CustomApacheHttpClientBuilder;
import com.zennerix.newidea.component.wechat.extend.WxMpInRedisConfigStorage;
import com.zennerix.newidea.component.wechat.service.WxMpConfigStorageBuilder;

import org.apache.http.impl.client.HttpClients;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 微信公众号：按 thirdparty.wechat.mp 配置的公众号创建服务，access token 与票据存于 Redis
 */
@Configuration
@EnableConfigurationProperties(WechatMpProperties.class)
public class WechatAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public WxMpConfigStorageBuilder wxMpConfigStorageBuilder(RedisStringAdapter redisStringAdapter) {
        // Created once per bean, so every storage the lambda builds shares this HTTP client
        // builder, which wraps a client configured from system properties.
        CustomApacheHttpClientBuilder httpClientBuilder = new CustomApacheHttpClientBuilder(HttpClients.createSystem());
        // Each call returns a fresh storage; only appId, secret and aesKey are copied from the
        // account.
        return account -> {
            WxMpInRedisConfigStorage storage = new WxMpInRedisConfigStorage(redisStringAdapter, httpClientBuilder);
            storage.setAppId(account.getAppId());
            storage.setSecret(account.getAppSecret());
            storage.setAesKey(account.getAesKey());
            return storage;
        };
    }

    @Bean
    public WechatMpContext wechatMpContext(WechatMpProperties properties, WxMpConfigStorageBuilder storageBuilder) {
        return new WechatMpContext(properties, storageBuilder);
    }
}
