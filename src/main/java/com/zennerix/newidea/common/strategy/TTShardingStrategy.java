package com.zennerix.newidea.common.strategy;

import java.util.Map;

/**
 * 头条分表策略
 */
public interface TTShardingStrategy {

    /**
     * 获取表后缀
     *
     * @param params 条件参数
     * @param key    表的分表的key
     * @return 表名后缀
     */
    String getIndex(Map<String, Object> params, String key);

}
