/*
 * Wraps Redis list commands for values encoded by the shared base serializers. Pushes run every
 * element through the generic JSON serializer and send them in one call. Reads pick a serializer
 * from the caller's Class or TypeReference, and the private range and deserialize helpers decode
 * each returned byte array.
 */
package com.zennerix.newidea.component.redis.impl;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.ListOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.stereotype.Component;

/**
 * list 数据结构相关类
 */
@Component
public class RedisListAdapterImpl extends BaseRedisAdapter implements RedisListAdapter {

    /**
     * Raw-typed so it accepts the Object array of serialized byte arrays and hands elements back
     * as byte arrays.
     */
    private ListOperations operations;

    @Autowired
    public RedisListAdapterImpl(RedisTemplate<String, Object> redisTemplate) {
        super(redisTemplate);
        this.operations = redisTemplate.opsForList();
    }

    @Override
    public Long leftPush(KeyGenerator generator, Object... values) {
        // Null or empty input returns 0 without calling Redis.
        if (values == null || values.length == 0) {
            return 0L;
        }
        // LPUSH inserts each element at the head in turn, so pushing a, b, c leaves c, b, a at the
        // front; the result is the list length after the push.
        return operations.leftPushAll(generator.gen(), serialize(values));
    }

    @Override
    public <T> Long leftPush(KeyGenerator generator, List<T> values) {
        if (values == null || values.isEmpty()) {
            return 0L;
        }
        return operations.leftPushAll(generator.gen(), serialize(values.toArray()));
    }

    @Override
    public <T> Long rightPush(KeyGenerator generator, T... values) {
        if (values == null || values.length == 0) {
            return 0L;
        }
        // RPUSH keeps the argument order at the tail.
        return operations.rightPushAll(generator.gen(), serialize(values));
    }

    @Override
    public Long size(KeyGenerator generator) {
        return operations.size(generator.gen());
    }

    @Override
    public <T> T leftPop(KeyGenerator generator, Class<T> clasz) {
        // An empty or missing list pops null, which deserialize passes through as null.
        return deserialize(operations.leftPop(generator.gen()), getSerializer(clasz));
    }

    @Override
    public <T> T blockLeftPop(KeyGenerator generator, Class<T> clasz, long timeout, TimeUnit timeUnit) {
        // Waits up to timeout for an element; if none arrives the result is null.
        return deserialize(operations.leftPop(generator.gen(), timeout, timeUnit), getSerializer(clasz));
    }

    @Override
    public <T> T leftPop(KeyGenerator generator, TypeReference<T> typeReference) {
        return deserialize(operations.leftPop(generator.gen()), getSerializer(typeReference));
    }

    @Override
    public <T> T rightPop(KeyGenerator generator, Class<T> clasz) {
        return deserialize(operations.rightPop(generator.gen()), getSerializer(clasz));
    }

    @Override
    public <T> T blockRightPop(KeyGenerator generator, Class<T> clasz, long timeout, TimeUnit timeUnit) {
        return deserialize(operations.rightPop(generator.gen(), timeout, timeUnit), getSerializer(clasz));
    }

    @Override
    public <T> T rightPop(KeyGenerator generator, TypeReference<T> typeReference) {
        return deserialize(operations.rightPop(generator.gen()), getSerializer(typeReference));
    }

    /**
     * The first elements up to index i, both ends included.
     */
    @Override
    public <T> List<T> leftIndex(KeyGenerator generator, long i, Class<T> clasz) {
        return range(generator, 0, i, clasz);
    }

    @Override
    public <T> List<T> leftIndex(KeyGenerator generator, long i, TypeReference<T> typeReference) {
        return range(generator, 0, i, typeReference);
    }

    @Override
    public <T> T index(KeyGenerator generator, long i, Class<T> clasz) {
        // A negative index counts from the tail, -1 being the last element; an index outside the
        // list gives null.
        return deserialize(operations.index(generator.gen(), i), getSerializer(clasz));
    }

    @Override
    public <T> T index(KeyGenerator generator, long i, TypeReference<T> typeReference) {
        return deserialize(operations.index(generator.gen(), i), getSerializer(typeReference));
    }

    @Override
    public <T> List<T> range(KeyGenerator generator, long start, long end, Class<T> clasz) {
        return range(generator, start, end, getSerializer(clasz));
    }

    @Override
    public <T> List<T> range(KeyGenerator generator, long start, long end, TypeReference<T> typeReference) {
        return range(generator, start, end, getSerializer(typeReference));
    }

    @Override
    public void leftTrim(KeyGenerator generator, long start, long end) {
        // Keeps only start to end inclusive and deletes the rest, e.g. 0 and 99 keep the first 100
        // elements; negative offsets count from the tail.
        operations.trim(generator.gen(), start, end);
    }

    private <T> List<T> range(KeyGenerator generator, long start, long end, RedisSerializer<T> serializer) {
        // Both ends are inclusive and negative offsets count from the tail, so 0 to -1 returns the
        // whole list; a missing key gives an empty list.
        List<Object> values = operations.range(generator.gen(), start, end);
        // A null reply throws NullPointerException here instead of being returned.
        return Objects.requireNonNull(values).stream()
                .map(item -> serializer.deserialize((byte[]) item))
                .collect(Collectors.toList());
    }

    private <T> T deserialize(Object value, RedisSerializer<T> serializer) {
        // The cast assumes the element was stored as bytes by one of the adapter serializers.
        return null == value ? null : serializer.deserialize((byte[]) value);
    }
}
