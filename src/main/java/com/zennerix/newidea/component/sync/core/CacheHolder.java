package com.zennerix.newidea.component.sync.core;

import com.zennerix.newidea.component.sync.cluster.ClusterPolicy;
import com.zennerix.newidea.component.sync.config.MemoryCacheConfigurationProperties;
import com.zennerix.newidea.component.sync.key.SyncCacheKey;
import com.zennerix.newidea.component.sync.monitor.CacheStatusBO;
import com.zennerix.newidea.component.sync.monitor.SyncCacheMeterBinder;
import com.zennerix.newidea.component.sync.provider.CacheProvider;
import com.zennerix.newidea.component.sync.provider.CacheProviderFactory;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;

/**
 * 内存缓存的基本操作。
 * <p>
 * 该类底层依赖 CacheProvider 实现缓存的不同版本实现
 *
 */
public class CacheHolder {

    private final CacheProvider cacheProvider;

    private final ClusterPolicy clusterPolicy;

    public CacheHolder(MemoryCacheConfigurationProperties cacheConfigurationProperties,
                       ClusterPolicy clusterPolicy,
                       SyncCacheMeterBinder meterBinder) {
        // The provider implementation is chosen once, from cacheIndent, and is fixed for the life
        // of this holder.
        cacheProvider = CacheProviderFactory.getProviderInstance(cacheConfigurationProperties.getCacheIndent());
        this.clusterPolicy = clusterPolicy;
        // Construction also registers this instance with the meter binder and in
        // SyncCacheHolderFactory's static state.
        meterBinder.setCacheHolder(this);
        SyncCacheHolderFactory.setCacheHolder(this);
        SyncCacheHolderFactory.setMeterBinder(meterBinder);
    }

    /**
     * 为组设置缓存加载回调
     *
     * @param keyGenerator 组名称
     * @param cacheLoader  加载回调
     * @param <T>          key的类型
     * @param <R>          value的类型
     */
    <T, R> void set(SyncCacheKey keyGenerator, Function<String, R> cacheLoader) {
        // This is package-private and is used by AbstractSyncCacheProvider.run to register the
        // per-group loader at startup.
        cacheProvider.set(keyGenerator, cacheLoader);
    }

    /**
     * 批量获取组中指定键的缓存数据
     *
     * @param keyGenerator 组名称
     * @param subKeys      待获取的键
     * @param <V>          子属性
     */
    public <V> Map<String, V> get(SyncCacheKey keyGenerator, Collection<String> subKeys) {
        return cacheProvider.get(keyGenerator, subKeys);
    }

    /**
     * 获取组中指定键的缓存数据
     *
     * @param keyGenerator 组名称
     * @param subKey       待获取的键
     * @param <V>          子属性
     */
    public <V> V get(SyncCacheKey keyGenerator, String subKey) {
        return cacheProvider.get(keyGenerator, subKey);
    }

    /**
     * 设置单个属性值
     *
     * @param keyGenerator 组名称
     * @param subKey       属性
     * @param value        值
     * @param <V>          子属性值类型
     */
    public <V> void set(SyncCacheKey keyGenerator, String subKey, V value) {
        cacheProvider.set(keyGenerator, subKey, value);
    }

    /**
     * 是否包含key
     *
     * @param keyGenerator 组名称
     * @param subKey       属性
     * @return 是否包含指定的键
     */
    public boolean exists(SyncCacheKey keyGenerator, String subKey) {
        return cacheProvider.exists(keyGenerator, subKey);
    }

    /**
     * 是否存在指定组的缓存实例
     *
     * @param keyGenerator 组名称
     * @return 是否存在
     */
    public boolean existsCache(SyncCacheKey keyGenerator) {
        return cacheProvider.existsCache(keyGenerator);
    }

    /**
     * 向组中加入属性数据
     *
     * @param keyGenerator 组名称
     * @param elements     属性数据
     * @param <V>          子属性值类型
     */
    public <V> void set(SyncCacheKey keyGenerator, Map<String, V> elements) {
        cacheProvider.set(keyGenerator, elements);
    }

    /**
     * 本地移除指定的键
     *
     * @param keyGenerator 组名称
     * @param subKeys      待删除的键
     */
    public void evict(SyncCacheKey keyGenerator, String... subKeys) {
        // This removes entries on this node only. Use sendEvictCmd to reach the other servers.
        cacheProvider.evict(keyGenerator, subKeys);
    }


    /**
     * 清理组
     *
     * @param keyGenerator 组名称
     */
    public void clear(SyncCacheKey keyGenerator) {
        // This clears by SyncCacheKey; clearGroup below clears by a plain group name.
        cacheProvider.clear(keyGenerator);
    }

    /**
     * 发送消息，移除缓存
     *
     * @param keyGenerator 组名称
     * @param keys         待删除的键
     */
    public void sendEvictCmd(SyncCacheKey keyGenerator, String... keys) {
        // Each key is sent as its hashCode. Calling it with no keys sends an empty array.
        clusterPolicy.sendEvictCmd(keyGenerator, keys);
    }

    /**
     * 发送消息，清理缓存组
     *
     * @param keyGenerator 组名称
     */
    public void sendClearCmd(SyncCacheKey keyGenerator) {
        clusterPolicy.sendClearCmd(keyGenerator);
    }

    /**
     * 清理组
     *
     * @param groupName 组名称
     */
    public void clearGroup(String groupName) {
        cacheProvider.clearGroup(groupName);
    }

    /**
     * 获取全部分组
     *
     * @return 所有分组的名称
     */
    public List<String> getAllGroup() {
        return cacheProvider.getAllGroup();
    }

    /**
     * 全部的监控数据
     *
     * @return 监控数据
     */
    public List<CacheStatusBO> getMonitorInfo() {
        return cacheProvider.getMonitorInfo();
    }

    /**
     * 根据分组获取监控数据
     *
     * @param cacheKey key
     * @return 监控数据
     */
    public CacheStatusBO getMonitorInfo(SyncCacheKey cacheKey) {
        // The provider resolves the status by key. getMonitorInfoWithKey instead scans every
        // status and matches by name.
        return cacheProvider.getMonitor(cacheKey);
    }

    /**
     * 根据cacheName获取监控数据
     *
     * @param cacheKey 分组
     * @return 监控数据
     */
    public CacheStatusBO getMonitorInfoWithKey(SyncCacheKey cacheKey) {
        // This is a linear scan over all statuses that compares cacheName with gen(). It returns
        // null on no match, and gen() throws if the key is blank.
        List<CacheStatusBO> monitorInfoList = cacheProvider.getMonitorInfo();
        for (CacheStatusBO cacheStatusBO : monitorInfoList) {
            if (Objects.equals(cacheStatusBO.getCacheName(), cacheKey.gen())) {
                return cacheStatusBO;
            }
        }
        return null;
    }

    /**
     * 全部属性及子属性的数据
     *
     * @param keyGenerator 组名称
     * @param <V>          子属性值类型
     * @return 指定组的数据
     */
    public <V> ConcurrentMap<String, V> getAllMap(SyncCacheKey keyGenerator) {
        // This may return null; getAll in AbstractSyncCacheProvider checks for that.
        return cacheProvider.getAllMap(keyGenerator);
    }
}
