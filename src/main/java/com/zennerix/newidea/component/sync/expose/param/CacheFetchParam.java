package com.zennerix.newidea.component.sync.expose.param;

import lombok.Data;

/**
 * Parameter for fetching a value from the local cache.
 **/

@Data
public class CacheFetchParam {

    /**
     * Local cache key {@link com.zennerix.newidea.component.sync.key.SyncCacheKey}.
     */
    private String cacheKey;

    /**
     * Local cache subKey.
     */
    private String subKey;
}
