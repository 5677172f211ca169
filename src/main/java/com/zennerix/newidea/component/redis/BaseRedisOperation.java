package com.zennerix.newidea.component.redis;

import com.zennerix.newidea.component.tools.RandomUtils;

import java.util.Date;
import java.util.List;

/**
 * Key-level operations shared by the typed adapters. Every key is passed as a KeyGenerator, never
 * as a raw string.
 */
public interface BaseRedisOperation {
    /**
     * 删除key
     *
     * @param key key
     * @return 操作成功返回true, 异常或找不到key则返回false
     */
    Boolean remove(KeyGenerator key);


    /***
     * 删除key，和上个接口的区别是支持同时删除多个
     * @param ks  key的集合,不能传null或空list
     * @return 成功删除的个数
     */
    Long remove(List<KeyGenerator> ks);

    /**
     * 设置key失效时间
     *
     * @param key   key
     * @param delay 失效时间
     */
    void expire(KeyGenerator key, long delay);

    /**
     * 带干扰的过期时间
     *
     * @param key   key
     * @param delay 失效时间，会在此基础上追加一个随机值
     */
    default void expireWithDisrupt(KeyGenerator key, long delay) {
        // 追加 10~400 秒的随机时间
        expire(key, delay + RandomUtils.nextLong(10L, 400L));
    }

    /**
     * 设置key失效时间
     *
     * @param key         key
     * @param expiredDate 指定某一时间点失效
     */
    void expire(KeyGenerator key, Date expiredDate);


    /**
     * Existence check on the generated key. It returns a boxed Boolean like remove.
     */
    Boolean hasKey(KeyGenerator key);

    /**
     * 重命名key
     *
     * @param oldKey 老key
     * @param newKey 新key
     */
    @Deprecated
    void rename(KeyGenerator oldKey, KeyGenerator newKey);
}
