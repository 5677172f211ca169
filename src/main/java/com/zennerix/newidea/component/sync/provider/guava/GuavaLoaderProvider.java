/*
 * Keeps one Guava in-memory cache per name produced by SyncCacheKey.gen(), with a loader function
 * stored beside it under the same name. A name must be registered through set(key, loader) first;
 * until then reads return null or false and writes are dropped. Single-value reads fall back to
 * the registered loader on a miss and store what it returns. Group operations treat the part of
 * each cache name before the first ':' as its group, and monitoring copies each cache's Guava
 * statistics into CacheStatusBO objects.
 */
package com.zennerix.newidea.component.sync.provider.guava;

import com.zennerix.newidea.component.sync.constants.ExpiredStrategyEnum;
import com.zennerix.newidea.component.sync.key.SyncCacheKey;
import com.zennerix.newidea.component.sync.monitor.CacheStatusBO;
import com.zennerix.newidea.component.sync.provider.CacheProvider;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheStats;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * guava默认提供的缓存模块
 */
public class GuavaLoaderProvider implements CacheProvider {
    private static final Logger log = LoggerFactory.getLogger(GuavaLoaderProvider.class);
    /**
     * Filled only by set(key, loader) and never removed from, so evict, clear and clearGroup empty
     * a cache but leave its name registered.
     */
    private final Map<String, Cache> caches = new ConcurrentHashMap<>();
    /**
     * Loader per cache name; the first one registered for a name is kept.
     */
    private final Map<String, Function> loaderMap = new ConcurrentHashMap<>();

    /**
     * 根据参数生成guava 缓存核心实例
     *
     * @param keyGenerator 缓存生成规则
     * @param <R>          值类型
     * @return guava缓存实例
     */
    private <R> Cache<String, R> newGuavaCache(SyncCacheKey keyGenerator) {
        // Any strategy other than AFTER_WRITE, including null, gets expire-after-access;
        // recordStats is what lets the monitor methods report non-zero counters.
        if (ExpiredStrategyEnum.AFTER_WRITE.equals(keyGenerator.getExpiredStrategy())) {
            return CacheBuilder.newBuilder()
                    .recordStats()
                    .maximumSize(keyGenerator.getMaximumSize())
                    .expireAfterWrite(keyGenerator.getDuration(), keyGenerator.getTimeUnit()).build();
        } else {
            return CacheBuilder.newBuilder()
                    .recordStats()
                    .maximumSize(keyGenerator.getMaximumSize())
                    .expireAfterAccess(keyGenerator.getDuration(), keyGenerator.getTimeUnit()).build();
        }
    }

    @Override
    public <R> void set(SyncCacheKey keyGenerator, Function<String, R> cacheLoader) {
        // A new cache is built on every call, but putIfAbsent keeps the first one, so later size
        // or expiry settings for an existing name have no effect.
        caches.putIfAbsent(keyGenerator.gen(), newGuavaCache(keyGenerator));
        if (!loaderMap.containsKey(keyGenerator.gen())) {
            loaderMap.put(keyGenerator.gen(), cacheLoader);
        }
    }

    @Override
    public <V> Map<String, V> get(SyncCacheKey keyGenerator, Collection<String> subKeys) {
        // Null means the name was never registered; an empty subKeys gives an empty map instead.
        Cache<String, V> loadingCache = caches.get(keyGenerator.gen());
        if (Objects.isNull(loadingCache)) {
            return null;
        }
        Map<String, V> result = Maps.newHashMap();
        // Each sub-key goes through the single-key get, so misses are loaded and stored; duplicate
        // sub-keys collapse into one entry.
        for (String subKey : subKeys) {
            result.put(subKey, get(keyGenerator, subKey));
        }
        return result;
    }

    @Override
    public <V> V get(SyncCacheKey keyGenerator, String subKey) {
        Cache<String, V> loadingCache = caches.get(keyGenerator.gen());
        if (Objects.isNull(loadingCache)) {
            return null;
        }
        // getIfPresent counts toward the hit and miss statistics.
        V value = loadingCache.getIfPresent(subKey);
        if (null == value) {
            //未命中时通过注册的加载器加载，并写入缓存
            value = (V) loaderMap.get(keyGenerator.gen()).apply(subKey);
            // Guava caches reject null values, so a loader that returns null makes this put throw
            // NullPointerException.
            loadingCache.put(subKey, value);
        }
        return value;
    }

    @Override
    public <V> void set(SyncCacheKey keyGenerator, String subKey, V value) {
        Cache<String, V> loadingCache = caches.get(keyGenerator.gen());
        // Null sub-keys and values are skipped quietly, since Guava would reject them.
        if (Objects.isNull(loadingCache) || subKey == null || value == null) {
            return;
        }
        loadingCache.put(subKey, value);
    }

    @Override
    public <V> boolean exists(SyncCacheKey keyGenerator, String subKey) {
        Cache<String, V> loadingCache = caches.get(keyGenerator.gen());
        if (Objects.isNull(loadingCache) || null == subKey) {
            return false;
        } else {
            // This check also counts as a hit or miss in the statistics.
            return Objects.nonNull(loadingCache.getIfPresent(subKey));
        }
    }

    @Override
    public <V> void set(SyncCacheKey keyGenerator, Map<String, V> elements) {
        Cache<String, V> loadingCache = caches.get(keyGenerator.gen());
        if (Objects.isNull(loadingCache) || null == elements) {
            return;
        }
        // Guava rejects null keys and values, so one null entry throws partway through, leaving
        // earlier entries stored.
        elements.forEach(loadingCache::put);
    }

    @Override
    public <V> void evict(SyncCacheKey keyGenerator, String... subKeys) {
        Cache<String, V> loadingCache = caches.get(keyGenerator.gen());
        if (Objects.isNull(loadingCache)) {
            return;
        }
        // Calling evict with no sub-keys empties the whole cache, the same as clear.
        if (subKeys == null || subKeys.length == 0) {
            loadingCache.invalidateAll();
        } else {
            List<String> subKeyHashList = Lists.newArrayList();
            subKeyHashList.addAll(Arrays.asList(subKeys));
            loadingCache.invalidateAll(subKeyHashList);
        }
    }

    @Override
    public <V> void clear(SyncCacheKey keyGenerator) {
        Cache<String, V> loadingCache = caches.get(keyGenerator.gen());
        if (Objects.isNull(loadingCache)) {
            return;
        }
        loadingCache.invalidateAll();
    }

    @Override
    public boolean existsCache(SyncCacheKey keyGenerator) {
        return caches.get(keyGenerator.gen()) != null;
    }

    /**
     * 获取缓存监控信息
     *
     * @return 缓存监控信息
     */
    @Override
    public List<CacheStatusBO> getMonitorInfo() {
        final List<CacheStatusBO> result = new ArrayList<>();
        // Iteration over the ConcurrentHashMap is weakly consistent, so caches registered
        // meanwhile may or may not appear.
        caches.forEach((k, v) -> result.add(convert(k, v)));
        return result;
    }

    /**
     * 将缓存统计信息转换为缓存状态
     *
     * @param key   缓存名称
     * @param cache 缓存实例
     * @return 缓存状态BO
     */
    private CacheStatusBO convert(String key, Cache cache) {
        CacheStatusBO cacheVO = new CacheStatusBO();
        final CacheStats cacheStats = cache.stats();
        cacheVO.setCacheName(key);
        cacheVO.setHintCount(cacheStats.hitCount());
        cacheVO.setMissCount(cacheStats.missCount());
        // Hits divided by requests, e.g. 3 hits and 1 miss give 0.75; Guava reports 1.0 when there
        // were no requests.
        cacheVO.setHintRate(cacheStats.hitRate());
        cacheVO.setEvictionCount(cacheStats.evictionCount());
        // Load counts only cover loading done by Guava itself; get here calls the loader directly
        // and then uses put, so these stay at zero.
        cacheVO.setLoadSuccessCount(cacheStats.loadSuccessCount());
        cacheVO.setLoadExceptionCount(cacheStats.loadExceptionCount());
        cacheVO.setTotalLoadTime(cacheStats.totalLoadTime());
        cacheVO.setRequestCount(cacheStats.requestCount());
        // Guava's size is approximate and can include expired entries not yet cleaned up.
        cacheVO.setSize(cache.size());
        return cacheVO;
    }

    /**
     * 监控指定的缓存
     *
     * @param cacheKey 缓存key
     * @return 缓存状态BO
     */
    @Override
    public CacheStatusBO getMonitor(SyncCacheKey cacheKey) {
        String key = cacheKey.gen();
        final Cache cache = caches.get(key);
        if (Objects.isNull(cache)) {
            return null;
        }
        return convert(key, cache);
    }

    @Override
    public void clearGroup(String groupName) {
        caches.forEach((k, v) -> {
            // For a name such as "order:detail" the group is "order"; a name with no ':' is its
            // own group.
            final String[] keys = k.split(":");
            final String targetGroupName = keys[0];
            if (Objects.equals(targetGroupName, groupName)) {
                v.invalidateAll();
            }
        });
    }

    @Override
    public List<String> getAllGroup() {
        // The set removes duplicate groups, and the list is then sorted in natural String order.
        final Set<String> groupNameSet = new HashSet<>();
        caches.forEach((k, v) -> {
            final String[] keys = k.split(":");
            final String targetGroupName = keys[0];
            groupNameSet.add(targetGroupName);
        });
        final List<String> resultList = new ArrayList<>(groupNameSet);
        resultList.sort(String::compareTo);
        return resultList;
    }

    /**
     * 返回当前分组的map
     * @param keyGenerator 缓存生成规则
     * @param <V>          值类型
     * @return 缓存内容的map视图，缓存不存在时返回null
     */
    @Override
    public <V> ConcurrentMap<String, V> getAllMap(SyncCacheKey keyGenerator) {
        Cache<String, V> loadingCache = caches.get(keyGenerator.gen());
        if (Objects.isNull(loadingCache)) {
            return null;
        }
        // asMap is a live view of the cache, so writes and removals through it change the cache
        // itself.
        return loadingCache.asMap();
    }

    public static void main(String[] args) {
        String serverName = "test";
        String[] strings = {};
        if(serverName!=null){
            strings=new String[]{serverName};
        }
        // Concatenating an array prints its type and identity hash, not the one element "test" it
        // holds here.
        System.out.println("strings = " + strings);
    }
}
