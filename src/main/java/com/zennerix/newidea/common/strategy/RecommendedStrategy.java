/*
 * Builds a table suffix from the Long under the key divided by 20000. For example, 45000 gives
 * "_2", and a missing key gives "".
 */
package com.zennerix.newidea.common.strategy;

import java.util.Map;

/**
 * 头条分表策略
 */
public class RecommendedStrategy implements TTShardingStrategy {



    @Override
    public String getIndex(Map<String, Object> params, String key) {
        if (!params.containsKey(key)) {
            return "";
        }
        params.get(key);

        Long userId = (Long) params.get(key);
        return "_" + (userId / 20000);
    }


}
