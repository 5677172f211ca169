/*
 * Builds a Redis key string from an optional module, an optional group and a key, joined by
 * colons. Static factories and chainable setters mutate and return the same instance, and gen
 * assembles the parts anew on each call, with toString returning the same text.
 */
package com.zennerix.newidea.component.redis.impl;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.tools.StringUtils;

/**
 * redis key 构造器
 *
 * @deprecated 弃用
 */
@Deprecated
public class RedisKeyGenerator implements KeyGenerator {

    private String key;
    private String group;

    private String module;

    private RedisKeyGenerator(String key) {
        this.key = key;
    }

    private RedisKeyGenerator(String group, String key) {
        this.group = group;
        this.key = key;
    }

    private RedisKeyGenerator() {
    }

    public static RedisKeyGenerator build() {
        return new RedisKeyGenerator();
    }

    public static RedisKeyGenerator build(String key) {
        return new RedisKeyGenerator(key);
    }

    public static RedisKeyGenerator build(String group, String key) {
        return new RedisKeyGenerator(group, key);
    }

    @Override
    public RedisKeyGenerator setModule(String module) {
        this.module = module;
        return this;
    }

    /**
     * @param group
     * @return
     * @see com.zennerix.newidea.component.redis.KeyGenerator#setGroup
     */
    @Override
    public RedisKeyGenerator setGroup(String group) {
        this.group = group;
        return this;
    }

    /**
     * @param key
     * @return
     * @see com.zennerix.newidea.component.redis.KeyGenerator#setKey
     */
    @Override
    public RedisKeyGenerator setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * 追加key
     *
     * @param subKey 子键
     * @return
     * @see com.zennerix.newidea.component.redis.KeyGenerator#appendKey
     */
    @Override
    public KeyGenerator appendKey(Object subKey) {
        // A blank key is replaced by the sub-key, otherwise the sub-key is appended after a colon:
        // key "order" with appendKey(7) becomes "order:7".
        if (StringUtils.isBlank(key)) {
            key = subKey.toString();
        } else {
            key = key + ":" + subKey;
        }
        return this;
    }

    /**
     * @return
     * @see com.zennerix.newidea.component.redis.KeyGenerator#gen
     */
    @Override
    public String gen() {
        // Null parts are skipped together with their colon: module "user", group null and key "42"
        // give "user:42"; a null key is concatenated as the text "null".
        String key = "";
        if (module != null) {
            key = module + ":";
        }
        if (group != null) {
            key = key + group + ":";
        }
        return key + this.key;
    }

    @Override
    public RedisKeyGenerator copy() {
        // Only the key is carried over; the copy has no module or group, so its gen() can differ
        // from the original's.
        return build(key);
    }

    @Override
    public String toString() {
        return gen();
    }
}
