/*
 * Creates a new cache provider on each call, chosen from an identifier string.
 */
package com.zennerix.newidea.component.sync.factory;

import com.zennerix.newidea.component.sync.provider.CacheProvider;
import com.zennerix.newidea.component.sync.provider.guava.GuavaLoaderProvider;

public class CacheProviderFactory {

    public static CacheProvider getProviderInstance(String cacheIdent) {
        if ("guava".equalsIgnoreCase(cacheIdent)) {
            return new GuavaLoaderProvider();
        }
        // Unmatched or null identifiers fall back to the same Guava provider.
        return new GuavaLoaderProvider();
    }
}
