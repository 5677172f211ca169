/*
 * Builds the RedisTemplate shared by the Redis adapters: keys and hash keys are stored as UTF-8
 * strings, while values and hash values pass through as raw byte arrays.
 */
package com.zennerix.newidea.component.redis.impl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * The template of the adapters: string keys, values as the byte arrays the adapters serialize.
 */
@Configuration
public class RedisTemplateConfiguration {

    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory connectionFactory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        template.setKeySerializer(RedisSerializer.string());
        template.setHashKeySerializer(RedisSerializer.string());
        // With a byte-array value serializer, callers serialize values themselves before writing
        // and get byte[] back on reads, which the string adapter casts and deserializes.
        template.setValueSerializer(RedisSerializer.byteArray());
        template.setHashValueSerializer(RedisSerializer.byteArray());
        return template;
    }
}
