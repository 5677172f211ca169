/*
 * Picks a CacheProvider by identifier; any input, including null or unknown values, yields a new
 * GuavaLoaderProvider.
 */
package com.zennerix.newidea.component.sync.provider;

import com.zennerix.newidea.component.sync.provider.guava.GuavaLoaderProvider;

/**
 * 缓存提供者实现的工厂类
 */
public class CacheProviderFactory {

    public static CacheProvider getProviderInstance(String cacheIdent){

        if("guava".equalsIgnoreCase(cacheIdent)){
            return new GuavaLoaderProvider();
        }

        return new GuavaLoaderProvider();
    }
}
