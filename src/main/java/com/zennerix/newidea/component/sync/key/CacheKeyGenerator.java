package com.zennerix.newidea.component.sync.key;

/**
 * 业务标识生成器、相关接口说明
 *
 */
@Deprecated
public interface CacheKeyGenerator {

    /**
     * 设置group
     *
     * @param group group
     */
    CacheKeyGenerator setGroup(String group);

    /**
     * 设置key
     *
     * @param key key
     */
    CacheKeyGenerator setKey(String key);

    /**
     * 生成key标识
     *
     * @return 规则由实现类各自设计
     */
    String gen();

}
