/*
 * Static holder for the process's CacheHolder and meter binder, filled in by the CacheHolder
 * constructor through the package-private setters. Both getters return null until a CacheHolder
 * has been built.
 */
package com.zennerix.newidea.component.sync.core;

import com.zennerix.newidea.component.sync.monitor.SyncCacheMeterBinder;

/**
 * 持有当前进程的 CacheHolder，供非 Spring 管理的对象（如命令执行器）使用
 */
public class SyncCacheHolderFactory {

    /**
     * Each new CacheHolder overwrites this, so the last one constructed wins.
     */
    private static CacheHolder cacheHolder;

    private static SyncCacheMeterBinder meterBinder;

    private SyncCacheHolderFactory() {
    }

    public static CacheHolder getCacheHolder() {
        return cacheHolder;
    }

    static void setCacheHolder(CacheHolder cacheHolder) {
        SyncCacheHolderFactory.cacheHolder = cacheHolder;
    }

    public static SyncCacheMeterBinder getMeterBinder() {
        return meterBinder;
    }

    static void setMeterBinder(SyncCacheMeterBinder meterBinder) {
        SyncCacheHolderFactory.meterBinder = meterBinder;
    }
}
