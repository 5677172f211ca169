/*
 * Base for one typed in-memory cache group, where a subclass supplies the group key, turns its
 * keys into strings and loads missing values. At startup run registers a loader for the group with
 * CacheHolder and binds metrics, and get relies on that loader. The loader only receives the
 * string key, so get hands it the original typed key through a thread-local. Removals evict
 * locally first and then send a command to other servers, stamped with this application's name.
 */
package com.zennerix.newidea.component.sync.core;

import com.zennerix.newidea.component.sync.key.SyncCacheKey;
import com.zennerix.newidea.component.sync.monitor.SyncCacheMeterBinder;
import com.zennerix.newidea.component.tools.StringUtils;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.env.Environment;

/**
 * 顶级缓存池，
 * 该类抽象几种方法，实现缓存的基本操作
 */

public abstract class AbstractSyncCacheProvider<KEY, DATA> implements ApplicationRunner {

    private static final Logger log = LoggerFactory.getLogger(AbstractSyncCacheProvider.class);

    @Resource
    private CacheHolder cacheHolder;

    @Resource
    private SyncCacheMeterBinder meterBinder;

    @Resource
    private Environment environment;

    /**
     * Holds the caller's original key only while one get is running, so the registered loader can
     * call load with the typed key instead of the encoded string.
     */
    private final ThreadLocal<KEY> threadLocal = new ThreadLocal<>();

    /**
     * 应用启动时注册缓存的加载回调，并绑定缓存监控
     */
    @Override
    public void run(ApplicationArguments args) {
        // put, get and the removals call key() again instead of reusing this instance.
        SyncCacheKey syncCacheKey = key();
        if (null == syncCacheKey) {
            throw new IllegalArgumentException("[c-cache] #key()方法必须返回值");
        }
        cacheHolder.set(syncCacheKey, s -> {
            // Null means the load did not start from get on this thread, so there is no typed key;
            // only a warning is logged and null is cached or returned.
            KEY key = threadLocal.get();
            if (key == null) {
                return loadByEncodeKey(s);
            }
            return load(key);
        });
        meterBinder.bind(syncCacheKey);
        log.info("[c-cache] 初始化内存缓存，group为：{}", syncCacheKey);
    }

    /**
     * 当前线程中没有原始key时的加载方式，仅记录日志并返回空值
     */
    private DATA loadByEncodeKey(String encodeKey) {
        log.warn("[c-cache] 获取二级缓存时，key是空值，请求的key为：{}", encodeKey);
        return null;
    }

    /**
     * 当缓存值为空的时候，提供该接口去加载值
     *
     * @param subKey 缓存key
     * @return 缓存数据
     */
    protected abstract DATA load(KEY subKey);

    /**
     * 缓存key
     *
     * @return 缓存key的组成
     */
    protected abstract SyncCacheKey key();

    /**
     * 将传入的缓存key转换为String
     *
     * @param subKey 缓存key
     * @return 缓存key的String值
     */
    protected abstract String toKeyString(KEY subKey);

    /**
     * 将数据放入缓存
     *
     * @param subKey 缓存的key
     * @param data   缓存数据
     */
    public void put(KEY subKey, DATA data) {
        cacheHolder.set(key(), toKeyString(subKey), data);
    }

    /**
     * 获取缓存，未命中时，自动去扩展接口加载结果
     *
     * @param subKey 缓存key
     * @return 缓存数据，可能为空
     */
    public DATA get(KEY subKey) {
        // A null subKey is rejected before toKeyString, so subclasses never receive null from this
        // path.
        if (null == subKey) {
            log.debug("[c-cache] 查询二级缓存需要避免传递null作为subKey");
            return null;
        }
        String keyString = toKeyString(subKey);
        // A blank string gives no usable entry key, so the lookup is skipped and null returned
        // without touching the cache.
        if (StringUtils.isBlank(keyString)) {
            log.warn("[c-cache] {}通过toKeyString解析后为空，请检查是否实现了toKeyString方法", subKey);
            return null;
        }
        // The loader finds this key only if it runs on the calling thread during the lookup.
        threadLocal.set(subKey);
        DATA data = cacheHolder.get(key(), keyString);
        // Cleared right after the lookup so a later load on the same pooled thread does not pick
        // up a stale key.
        threadLocal.remove();
        return data;
    }

    /**
     * 获取组下的全量数据
     *
     * @return 全量数据
     */
    public Collection<DATA> getAll() {
        ConcurrentMap<String, DATA> map = cacheHolder.getAllMap(key());
        // A group with no map yields a new empty list instead of null.
        if (null != map) {
            return map.values();
        }
        return Lists.newArrayList();
    }

    /**
     * 清理指定key
     * 按照配置的策略，广播到集群中不同的server
     *
     * @param subKey 待移除的数据
     */
    public void remove(KEY subKey) {
        String applicationName = environment.getProperty("spring.application.name");
        SyncCacheKey syncCacheKey = key();
        // Stamps the key that is sent to other servers; the local evict below uses a separate
        // key() result.
        syncCacheKey.setServerName(applicationName);
        String decodeSubKey = toKeyString(subKey);
        // Evicts here first and then broadcasts, so this server is cleared even if no other server
        // receives the command.
        cacheHolder.evict(key(), decodeSubKey);
        cacheHolder.sendEvictCmd(syncCacheKey, decodeSubKey);
    }

    /**
     * 全部清理，
     * 按照配置的策略，广播到集群中不同的server
     */
    public void removeAll() {
        String applicationName = environment.getProperty("spring.application.name");
        SyncCacheKey syncCacheKey = key();
        syncCacheKey.setServerName(applicationName);
        // Same order as remove: clear the local group, then broadcast the clear command with the
        // stamped key.
        cacheHolder.clear(key());
        cacheHolder.sendClearCmd(syncCacheKey);
        log.info("[c-cache] {}清理全部缓存", key());
    }
}
