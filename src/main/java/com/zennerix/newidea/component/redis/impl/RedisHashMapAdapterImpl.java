/*
 * Stores and reads Redis hash fields under a key built by a KeyGenerator, turning values into
 * bytes through the serializers of BaseRedisAdapter before writing and back after reading. Typed
 * reads pick a serializer by Class or TypeReference, untyped ones use the serializer without type,
 * and long values travel as decimal text through stringSerializer. Whole-hash reads either fetch
 * every value in one call or walk the hash with a scan cursor that is closed in a finally block.
 * All methods share one HashOperations taken from the injected template at construction.
 */
package com.zennerix.newidea.component.redis.impl;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.NumberUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * hash 数据结构相关类
 */
@Component
public class RedisHashMapAdapterImpl extends BaseRedisAdapter implements RedisHashMapAdapter {

    /**
     * Obtained once in the constructor and reused by every method; callers of this class hand in
     * plain values, and each method turns them into bytes before passing them here.
     */
    private HashOperations<String, String, Object> hashOperations;

    @Autowired
    public RedisHashMapAdapterImpl(RedisTemplate<String, Object> redisTemplate) {
        super(redisTemplate);
        this.hashOperations = redisTemplate.opsForHash();
    }

    /**
     * 添加元素
     *
     * @param generator 构造器
     * @param subKey    二级键
     * @param value     值
     */
    @Override
    public <T> void put(KeyGenerator generator, String subKey, T value) {
        // A null generator fails here with IllegalArgumentException; a serializer that returns
        // null for the value fails with NullPointerException before anything is written.
        Assert.notNull(generator, "key构建器必须传递");
        hashOperations.put(generator.gen(),
                subKey,
                Objects.requireNonNull(getSerializerWithoutType().serialize(value)));
    }

    @Override
    public void putLong(KeyGenerator generator, String subKey, Long value) {
        // Unlike put, a null generator or value is ignored silently and nothing is written. The
        // number is stored as its decimal text, for example 42L as "42", which getLong reads back
        // through the same stringSerializer.
        if (generator == null || null == value) {
            return;
        }
        hashOperations.put(generator.gen(),
                subKey,
                Objects.requireNonNull(stringSerializer.serialize(value.toString())));
    }

    /**
     * 批量添加
     *
     * @param generator 构造器
     * @param values    值集合
     */
    @Override
    public <T> void putAll(KeyGenerator generator, Map<String, T> values) {
        // A null map is a no-op; each entry is serialized with the type-free serializer and the
        // whole batch is written with a single putAll call.
        if (values == null) {
            return;
        }
        Map<String, byte[]> convertResult = Maps.newHashMap();
        RedisSerializer serializer = getSerializerWithoutType();
        values.forEach((key, value) -> {
            byte[] bs = convertResult.put(key, serializer.serialize(value));
        });
        hashOperations.putAll(generator.gen(), convertResult);
    }

    /**
     * 获取值
     *
     * @param generator 构造器
     * @param subKey    二级键
     * @param clasz     对象类型
     */
    @Override
    public <T> T get(KeyGenerator generator, String subKey, Class<T> clasz) {
        String key = generator.gen();
        Object value = hashOperations.get(key, subKey);
        if (null == value) {
            return null;
        }
        // A missing field returns null without touching the deserializer.
        return deserialize(value, clasz);
    }

    @Override
    public <T> T get(KeyGenerator generator, String subKey) {
        Object value = hashOperations.get(generator.gen(), subKey);
        // Bytes are decoded with the type-free serializer, so T is only an unchecked cast and a
        // type mismatch surfaces as ClassCastException where the caller uses the result.
        return null == value ? null : (T) getSerializerWithoutType().deserialize((byte[])value);
    }

    /**
     * 获取值
     *
     * @param generator 构造器
     * @param subKey    二级键
     */
    @Override
    public <T> T get(KeyGenerator generator, String subKey, TypeReference<T> typeReference) {
        String key = generator.gen();
        Object value = hashOperations.get(key, subKey);
        if (null == value) {
            return null;
        }
        return getSerializer(typeReference).deserialize((byte[])value);
    }

    @Override
    public Long getLong(KeyGenerator generator, String subKey) {
        Object value = hashOperations.get(generator.gen(), subKey);
        if (null == value) {
            // A missing field reads as 0, so callers cannot tell an absent field from one holding
            // zero; present values are decoded as text and parsed by NumberUtils.parseToLong.
            return 0L;
        }
        return NumberUtils.parseToLong((String) stringSerializer.deserialize((byte[])value));
    }

    /**
     * 获取所有键
     *
     * @param generator 构造器
     */
    @Override
    public Set<String> keys(KeyGenerator generator) {
        return hashOperations.keys(generator.gen());
    }

    /**
     * 获取所有值
     *
     * @param generator 构造器
     * @param clasz     对象类型
     * @param <T>
     * @return
     */
    @Override
    public <T> List<T> values(KeyGenerator generator, Class<T> clasz) {
        // Every value of the hash is fetched in one call, then each is cast to byte[] and decoded
        // with the serializer for clasz.
        List result = hashOperations.values(generator.gen());
        RedisSerializer<T> serializer = getSerializer(clasz);
        return (List<T>) result.stream()
                .map(item -> serializer.deserialize((byte[])item))
                .collect(Collectors.toList());
    }

    /**
     * 获取所有值
     *
     * @param generator     构造器
     * @param typeReference 复杂对象类型
     * @param <T>
     * @return
     */
    @Override
    public <T> List<T> values(KeyGenerator generator, TypeReference<T> typeReference) {
        List result = hashOperations.values(generator.gen());
        RedisSerializer<T> serializer = getSerializer(typeReference);
        return (List<T>) result.stream()
                .map(item -> serializer.deserialize((byte[])item))
                .collect(Collectors.toList());
    }

    /**
     * 获取值
     *
     * @param generator 构造器
     * @param subKeys   键集合
     * @param clasz     对象类型
     * @param <T>
     * @return
     */
    @Override
    public <T> List<T> multiGet(KeyGenerator generator, Collection<String> subKeys, Class<T> clasz) {
        // Null entries, meaning fields absent from the hash, are dropped, so the list can be
        // shorter than subKeys and positions do not line up: asking for a, b, c when b is absent
        // yields two values, those of a and c.
        List result = hashOperations.multiGet(generator.gen(), subKeys);
        RedisSerializer<T> serializer = getSerializer(clasz);
        return (List<T>) result.stream()
                .filter(item -> null != item)
                .map(item -> serializer.deserialize((byte[])item))
                .collect(Collectors.toList());
    }

    /**
     * 获取值
     *
     * @param generator     构造器
     * @param subKeys       键集合
     * @param typeReference 复杂对象类型
     * @param <T>
     * @return
     */
    @Override
    public <T> List<T> multiGet(KeyGenerator generator, Collection<String> subKeys, TypeReference<T> typeReference) {
        List result = hashOperations.multiGet(generator.gen(), subKeys);
        RedisSerializer<T> serializer = getSerializer(typeReference);
        return (List<T>) result.stream()
                .filter(item -> null != item)
                .map(item -> serializer.deserialize((byte[])item))
                .collect(Collectors.toList());
    }

    /**
     * 获取所有键值对
     *
     * @param generator
     * @param <T>
     * @return
     */
    @Override
    public <T> Map<String, T> entries(KeyGenerator generator, Class<T> clasz) {
        return getEntries(generator, clasz, null);
    }

    @Override
    public <T> Map<String, T> entries(KeyGenerator generator) {
        // Object.class selects the serializer for plain Object; the returned map's T is an
        // unchecked cast.
        return (Map<String, T>) getEntries(generator, Object.class, null);
    }

    /**
     * 获取所有键值
     *
     * @param generator
     * @param <T>
     * @return
     */
    @Override
    public <T> Map<String, T> entries(KeyGenerator generator, TypeReference<T> typeReference) {
        return getEntries(generator, null, typeReference);
    }

    /**
     * 批量获取键值对
     *
     * @param generator     构造器
     * @param clasz         普通类
     * @param typeReference 复杂类
     * @param <T>           对象类型
     * @return
     */
    private <T> Map<String, T> getEntries(KeyGenerator generator, Class<T> clasz, TypeReference<T> typeReference) {
        // The hash is walked with a scan cursor rather than one bulk read; count(10000) is only a
        // hint to Redis for how many fields to return per round trip.
        Cursor<Map.Entry<String, Object>> cursor = hashOperations.scan(generator.gen(),
                ScanOptions.scanOptions().count(10000).build());
        Map<String, T> result = new HashMap<>();
        // Exactly one of clasz and typeReference is expected: a null clasz lets the TypeReference
        // decide the serializer.
        RedisSerializer<T> serializer = null == clasz ? getSerializer(typeReference) : getSerializer(clasz);
        try {
            while (cursor.hasNext()) {
                Map.Entry<String, Object> entry = cursor.next();
                // A field returned twice by the scan simply overwrites its earlier entry in the
                // map.
                result.put(entry.getKey(), serializer.deserialize((byte[])entry.getValue()));
            }
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                // the entries already read stay valid even if closing the cursor fails
            }
        }
        return result;
    }

    /**
     * 是否存在
     *
     * @param generator 构造器
     * @param subKey    二级键
     */
    @Override
    public Boolean exists(KeyGenerator generator, String subKey) {
        return hashOperations.hasKey(generator.gen(), subKey);
    }

    /**
     * 删除指定属性
     *
     * @param generator 构造器
     * @param subKeys   二级键
     */
    @Override
    public Long remove(KeyGenerator generator, String... subKeys) {
        // Redis delete needs at least one field, so a null or empty array returns 0 without any
        // call.
        if (ArrayUtils.isEmpty(subKeys)) {
            return 0L;
        }
        return hashOperations.delete(generator.gen(), subKeys);
    }

    /**
     * 获取map 大小
     *
     * @param generator 构造器
     */
    @Override
    public Long length(KeyGenerator generator) {
        return hashOperations.size(generator.gen());
    }

    /**
     * 自增指定key 数值
     *
     * @param generator 构造器
     * @param subKey    二级键
     * @param amount    数值
     * @return
     */
    @Override
    public Long increment(KeyGenerator generator, String subKey, int amount) {
        // Redis adds amount to the field and returns the new value, treating a missing field as 0,
        // so a first call with amount 3 returns 3.
        return hashOperations.increment(generator.gen(), subKey, amount);
    }
}
