/*
 * Builds a Redis key string from up to three parts, module, group and key, joined with JOIN_CHAR.
 * Instances are mutable: the setters and appendKey change them in place and return them for
 * chaining, while copy gives an independent instance. gen() recomputes the string on every call.
 */
package com.zennerix.newidea.component.redis.impl;

import com.zennerix.newidea.component.redis.KeyGenerator;

import org.apache.commons.lang3.StringUtils;

/**
 * redis key 构造器，按 module:group:key 拼装
 */
public class DefaultKeyGenerator implements KeyGenerator {

    private String module;

    private String group;

    private String key;

    private DefaultKeyGenerator(String module, String group, String key) {
        this.module = module;
        this.group = group;
        this.key = key;
    }

    public static DefaultKeyGenerator build(String module, String group) {
        return new DefaultKeyGenerator(module, group, null);
    }

    public static DefaultKeyGenerator build(String module, String group, String key) {
        return new DefaultKeyGenerator(module, group, key);
    }

    @Override
    public KeyGenerator setModule(String module) {
        this.module = module;
        return this;
    }

    @Override
    public KeyGenerator setGroup(String group) {
        this.group = group;
        return this;
    }

    @Override
    public KeyGenerator setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public KeyGenerator appendKey(Object subKey) {
        // A blank key is replaced by the sub key rather than prefixed with a separator; a null
        // subKey becomes the text null.
        key = StringUtils.isBlank(key) ? String.valueOf(subKey) : key + JOIN_CHAR + subKey;
        // The check runs after key has been extended, so the longer key remains even when the
        // exception is thrown.
        if (gen().length() > MAX_KEY_LENGTH) {
            throw new IllegalArgumentException("redis key超过最大长度" + MAX_KEY_LENGTH + ":" + gen());
        }
        return this;
    }

    @Override
    public String gen() {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{module, group, key}) {
            // Blank parts are skipped without a separator, e.g. module user, a blank group and key
            // 42 give user, JOIN_CHAR, 42.
            if (StringUtils.isNotBlank(part)) {
                if (builder.length() > 0) {
                    builder.append(JOIN_CHAR);
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    @Override
    public KeyGenerator copy() {
        return new DefaultKeyGenerator(module, group, key);
    }

    @Override
    public String toString() {
        return gen();
    }
}
