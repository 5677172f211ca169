/*
 * Declares hash operations addressed by a KeyGenerator, with every field named by a String. Reads
 * come in three typed forms: a Class<T>, a TypeReference<T> for generic types, or, for get and
 * entries, an untyped form whose T comes from the call site.
 */
package com.zennerix.newidea.component.redis;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Redis Hash操作
 */
public interface RedisHashMapAdapter extends BaseRedisOperation {

    <T> void put(KeyGenerator key, String field, T value);

    /**
     * Long-specific counterpart of getLong, bypassing the generic T forms.
     */
    void putLong(KeyGenerator key, String field, Long value);

    <T> void putAll(KeyGenerator key, Map<String, T> map);

    <T> T get(KeyGenerator key, String field, Class<T> clazz);

    <T> T get(KeyGenerator key, String field);

    <T> T get(KeyGenerator key, String field, TypeReference<T> typeReference);

    Long getLong(KeyGenerator key, String field);

    Set<String> keys(KeyGenerator key);

    <T> List<T> values(KeyGenerator key, Class<T> clazz);

    <T> List<T> values(KeyGenerator key, TypeReference<T> typeReference);

    <T> List<T> multiGet(KeyGenerator key, Collection<String> fields, Class<T> clazz);

    <T> List<T> multiGet(KeyGenerator key, Collection<String> fields, TypeReference<T> typeReference);

    <T> Map<String, T> entries(KeyGenerator key, Class<T> clazz);

    <T> Map<String, T> entries(KeyGenerator key);

    <T> Map<String, T> entries(KeyGenerator key, TypeReference<T> typeReference);

    Boolean exists(KeyGenerator key, String field);

    Long remove(KeyGenerator key, String... fields);

    Long length(KeyGenerator key);

    /**
     * The step is an int while the result is a Long.
     */
    Long increment(KeyGenerator key, String field, int x);
}
