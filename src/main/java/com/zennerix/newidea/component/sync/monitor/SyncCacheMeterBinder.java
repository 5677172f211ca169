/*
 * Publishes per-key cache statistics to a Micrometer registry. bindTo stores the registry and
 * setCacheHolder stores the holder. Each bind call then registers six meters under the one name
 * second.cache.load, told apart by a metrics tag and a key tag taken from cacheKey.gen(). Every
 * meter reads lazily: when the registry samples it, its callback asks the holder for the current
 * CacheStatusBO of that key and returns a single field. Both bindTo and setCacheHolder must run
 * before bind, since bind reads both fields.
 */
package com.zennerix.newidea.component.sync.monitor;

import com.zennerix.newidea.component.sync.core.CacheHolder;
import com.zennerix.newidea.component.sync.key.SyncCacheKey;

import io.micrometer.core.instrument.FunctionCounter;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.binder.MeterBinder;

import java.util.function.ToDoubleFunction;

/**
 * 基于Micrometer的方式监控缓存的数据
 */
public class SyncCacheMeterBinder implements MeterBinder {

    /**
     * Set only by bindTo; bind passes it to every register call.
     */
    private MeterRegistry registry;
    private CacheHolder cacheHolder;
    public void setCacheHolder(CacheHolder cacheHolder) {
        this.cacheHolder = cacheHolder;
    }
    /**
     * 绑定指定的CacheKey缓存信息到监控
     */
    public void bind(SyncCacheKey cacheKey) {

        //命中数
        FunctionCounter.builder("second.cache.load", cacheHolder, new ToDoubleFunction<CacheHolder>() {
            @Override
            public double applyAsDouble(CacheHolder cacheHolder) {
                // A status object is fetched on each sample, so the counter follows the cache as
                // it changes rather than keeping a value from bind time.
                CacheStatusBO cacheStatusBO = cacheHolder.getMonitorInfoWithKey(cacheKey);
                return cacheStatusBO.getHintCount();
            }
        })
                .tag("metrics","hitCount")
                .tag("key",cacheKey.gen())
                .description("缓存命中数").register(registry);


        //未命中总数
        FunctionCounter.builder("second.cache.load", cacheHolder, new ToDoubleFunction<CacheHolder>() {
            @Override
            public double applyAsDouble(CacheHolder value) {

                // This reads the cacheHolder field of the binder, not the callback argument value;
                // the two match while setCacheHolder is not called again.
                CacheStatusBO cacheStatusBO = cacheHolder.getMonitorInfoWithKey(cacheKey);
                return cacheStatusBO.getMissCount();
            }
        })
                .tag("metrics","missCount")
                .tag("key",cacheKey.gen())
                .description("缓存未命中总数").register(registry);

        //请求总数
        FunctionCounter.builder("second.cache.load", cacheHolder, new ToDoubleFunction<CacheHolder>() {
            @Override
            public double applyAsDouble(CacheHolder value) {
                CacheStatusBO cacheStatusBO = cacheHolder.getMonitorInfoWithKey(cacheKey);

                // The Long result widens to double through unboxing for the counter.
                return cacheStatusBO.getRequestCount();
            }
        })
                .tag("metrics","requestCount")
                .tag("key",cacheKey.gen())
                .description("请求总数").register(registry);


        //命中率
        Gauge.builder("second.cache.load", cacheHolder, new ToDoubleFunction<CacheHolder>() {
            // A gauge is used here because a rate can fall as well as rise, while the function
            // counters above only report accumulating totals.
            @Override
            public double applyAsDouble(CacheHolder value) {
                CacheStatusBO cacheStatusBO = cacheHolder.getMonitorInfoWithKey(cacheKey);
                return cacheStatusBO.getHintRate();
            }
        })
                .tag("metrics","hitRate")
                .tag("key",cacheKey.gen())
                .description("命中率").register(registry);
        //缓存使用大小
        Gauge.builder("second.cache.load", cacheHolder, new ToDoubleFunction<CacheHolder>() {
            @Override
            public double applyAsDouble(CacheHolder value) {
                // The size is a point-in-time value, so it is also registered as a gauge.
                CacheStatusBO cacheStatusBO = cacheHolder.getMonitorInfoWithKey(cacheKey);
                return cacheStatusBO.getSize();
            }
        })
                .tag("metrics","useSize")
                .tag("key",cacheKey.gen())
                .description("命中率").register(registry);

        //淘汰的条数
        FunctionCounter.builder("second.cache.load", cacheHolder, new ToDoubleFunction<CacheHolder>() {
            @Override
            public double applyAsDouble(CacheHolder value) {
                CacheStatusBO cacheStatusBO = cacheHolder.getMonitorInfoWithKey(cacheKey);
                return cacheStatusBO.getEvictionCount();
            }
        })
                .tag("metrics","evictionCount")
                .tag("key",cacheKey.gen())
                .description("淘汰的缓存数量").register(registry);
    }

    /**
     * Called through the MeterBinder contract; it registers nothing itself, and meters appear only
     * when bind is called for each key.
     */
    @Override
    public void bindTo(MeterRegistry meterRegistry) {
        this.registry = meterRegistry;
    }
}
