package com.zennerix.newidea.component.redis;

/**
 * HyperLogLog操作
 */
public interface HyperLogLogAdapter extends BaseRedisOperation {
    
    /**
     * 添加元素到HyperLogLog
     */
    <T> Long add(KeyGenerator key, T... values);
    
    /**
     * 获取HyperLogLog的基数估计值
     */
    Long size(KeyGenerator... keys);
    
    /**
     * 合并多个HyperLogLog
     */
    Long union(KeyGenerator destination, KeyGenerator... sourceKeys);
}
