/*
 * Maps a data source name to a RedissonClient bean from the Spring context, falling back to the
 * bean for "default" when no named bean exists. Each lookup first checks a static cache shared by
 * all instances, so a found bean is normally fetched from the context only once per key. When
 * neither bean exists, the caller receives null.
 */
package com.zennerix.newidea.component.redisson.impl;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;
import org.redisson.api.RedissonClient;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Resolves the RedissonClient bean for a named data source and caches it.
 */
@Component
@Data
@Slf4j
public class SwitchMultiDataSourceHandler {

    private final ApplicationContext applicationContext;
    /**
     * Keys are data source names plus "default". ConcurrentHashMap rejects null keys, so a null
     * dbName throws NullPointerException on the first get.
     */
    private static Map<String, RedissonClient> cacheRedissonClientMap = new ConcurrentHashMap<>();

    /**
     * 获取目标RedissonClient
     *
     * @param dbName data source name, resolved as bean "{dbName}RedissonDataSource"
     * @return RedissonClient
     */
    public RedissonClient getRedissonClient(String dbName) {

        RedissonClient targetRedissonClient = cacheRedissonClientMap.get(dbName);
        if (Objects.nonNull(targetRedissonClient)) {
            return targetRedissonClient;
        }

        // For dbName "order" this checks the bean "orderRedissonDataSource". Calling containsBean
        // first avoids the exception getBean throws for an absent name.
        targetRedissonClient = applicationContext.containsBean(dbName + "RedissonDataSource")
                ? applicationContext.getBean(dbName + "RedissonDataSource", RedissonClient.class) : null;
        if (Objects.nonNull(targetRedissonClient)) {
            cacheRedissonClientMap.put(dbName, targetRedissonClient);
            return targetRedissonClient;
        }

        // The fallback is not cached under dbName, so a name without its own bean repeats the
        // context check on every call.
        RedissonClient defaultRedissonClient = cacheRedissonClientMap.get("default");
        if (Objects.nonNull(defaultRedissonClient)) {
            return defaultRedissonClient;
        }

        targetRedissonClient = applicationContext.containsBean("defaultRedissonDataSource")
                ? applicationContext.getBean("defaultRedissonDataSource", RedissonClient.class) : null;
        if (Objects.nonNull(targetRedissonClient)) {
            cacheRedissonClientMap.put("default", targetRedissonClient);
            return targetRedissonClient;
        }
        log.error("未设置Redisson默认数据源，请检查配置！");
        // Here the value is always null.
        return targetRedissonClient;
    }
}
