package com.zennerix.newidea.component.sync.provider;

import com.zennerix.newidea.component.sync.key.SyncCacheKey;
import com.zennerix.newidea.component.sync.monitor.CacheStatusBO;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;

/**
 * 缓存提供者接口
 */
public interface CacheProvider {


    /**
     * 设置一个加载器缓存
     */
    <R> void set(SyncCacheKey cacheKey, Function<String, R> function);

    /**
     * 通过key获取类型集合
     */
    <V> Map<String, V> get(SyncCacheKey cacheKey, Collection<String> ids);

    /**
     * 通过key获取缓存对象
     */
    <V> V get(SyncCacheKey cacheKey, String id);

    /**
     * 设置指定key下的缓存
     */
    <V> void set(SyncCacheKey cacheKey, String id, V value);

    /**
     * 判断缓存中是否存在指定数据
     */
    <V> boolean exists(SyncCacheKey cacheKey, String id);

    /**
     * 设置 缓存中的数据
     */
    <V> void set(SyncCacheKey cacheKey, Map<String, V> map);


    /**
     * 删除缓存中的数据
     */
    <V> void evict(SyncCacheKey cacheKey, String... ids);


    /**
     * 清除缓存
     */
    <V> void clear(SyncCacheKey cacheKey);


    /**
     * 判断指定的缓存是否存在
     */
    boolean existsCache(SyncCacheKey cacheKey);

    /**
     * 获取所有缓存的状态
     */
    List<CacheStatusBO> getMonitorInfo();

    /**
     * 根据CacheKey获取缓存监控信息
     */
    CacheStatusBO getMonitor(SyncCacheKey cacheKey);

    /**
     * 清除指定key组缓存
     */
    void clearGroup(String group);

    /**
     * 获取所有的缓存组
     */
    List<String> getAllGroup();

    /**
     * 获取所有的数据
     */
    <V> ConcurrentMap<String,V> getAllMap(SyncCacheKey cacheKey);
}
