/*
 * Wraps Redis set commands for keys built by a KeyGenerator, serializing members to bytes before
 * sending them and decoding the bytes that come back through serializers chosen by Class or
 * TypeReference. Whole-set reads walk the set with a scan cursor, pops go through one helper that
 * turns a null reply into an empty list, and difference, intersection and union either decode the
 * result or store it under a target key. All calls share one SetOperations taken from the injected
 * template.
 */
package com.zennerix.newidea.component.redis.impl;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.core.SetOperations;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.stereotype.Component;

@Component
public class RedisSetAdapterImpl extends BaseRedisAdapter implements RedisSetAdapter {
    /**
     * Raw-typed and created once in the constructor; getOriginal hands out this same instance.
     */
    private SetOperations operations;

    @Autowired
    public RedisSetAdapterImpl(RedisTemplate<String, Object> redisTemplate) {
        super(redisTemplate);
        this.operations = redisTemplate.opsForSet();
    }

    /**
     * 添加
     *
     * @param generator  构造器
     * @param elements 对象集合
     * @return
     */
    @Override
    public Long add(KeyGenerator generator, Object... elements) {
        String key = generator.gen();
        try {
            redisTemplate.watch(key);
            redisTemplate.multi();
            return operations.add(key, serializeWithoutType(elements));
        } finally {
            redisTemplate.unwatch();

        }
    }

    /**
     * 删除
     *
     * @param generator 构造器
     * @param object    对象
     * @return
     */
    @Override
    public <T> Long remove(KeyGenerator generator, Object... object) {
        return operations.remove(generator.gen(), serialize(object));
    }

    /**
     * 判断对象是否存在
     *
     * @param generator  构造器
     * @param object   指定对象
     * @return
     */
    @Override
    public <T> Boolean exists(KeyGenerator generator, T object) {
        // The member is encoded with the type-free serializer, and a null serialization fails with
        // NullPointerException before Redis is asked.
        return operations.isMember(generator.gen(),
                Objects.requireNonNull(getSerializerWithoutType().serialize(object)));
    }

    @Override
    public <T> List<T> pop(KeyGenerator generator, Long size, Class<T> clasz) {
        RedisSerializer<T> serializer = getSerializer(clasz);
        return innerPop(generator, size, serializer);
    }

    @Override
    public <T> List<T> pop(KeyGenerator generator, Long size, TypeReference<T> typeReference) {
        RedisSerializer<T> serializer = getSerializer(typeReference);
        return innerPop(generator, size, serializer);
    }

    /**
     * 内部逻辑，处理pop 方法内部繁杂的参数情况
     * @param generator
     * @param size
     * @param redisSerializer
     * @param <T>
     * @return
     */
    private <T> List<T> innerPop(KeyGenerator generator, Long size, RedisSerializer<T> redisSerializer) {
        // Redis removes and returns up to size random members; a null reply yields an empty list
        // rather than null.
        List<byte[]> result = operations.pop(generator.gen(), size);
        List<T> finalResult = Lists.newArrayList();
        if (result != null) {
            finalResult = result.stream()
                    .map(redisSerializer::deserialize)
                    .collect(Collectors.toList());
        }
        return finalResult;
    }

    /**
     * 获取集合大小
     *
     * @param generator
     * @return
     */
    @Override
    public Long size(KeyGenerator generator) {
        return operations.size(generator.gen());
    }

    @Override
    public <T> Set<T> getAllMembers(KeyGenerator generator, Class<T> clasz) {
        return innerGetAllMemers(generator, getSerializer(clasz));
    }

    @Override
    public <T> Set<T> getAllMembers(KeyGenerator generator, TypeReference<T> typeReference) {
        return innerGetAllMemers(generator, getSerializer(typeReference));
    }

    private <T> Set<T> innerGetAllMemers(KeyGenerator generator, RedisSerializer<T> redisSerializer) {
        // count(10000) only hints how many members Redis returns per scan step; the cursor is
        // closed in the finally block whether or not decoding succeeds.
        Cursor members = operations.scan(generator.gen(), ScanOptions.scanOptions().count(10000).build());
        Set<T> result = new HashSet<>();
        try {
            // Decoded members go into a HashSet, so two members that decode to equal objects
            // collapse into one entry.
            while (members.hasNext()) {
                result.add(redisSerializer.deserialize(((byte[])members.next())));
            }
        } finally {
            try {
                members.close();
            } catch (Exception e) {
                // Unlike the hash adapter's entry scan, a failure to close the cursor is rethrown,
                // and the members already read never reach the caller.
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    /**
     * Null or empty input yields an empty set, never null; each member is cast to byte[] and
     * decoded with the serializer for clasz.
     */
    private <T> Set<T> deserialize(Set<Object> data, Class<T> clasz) {
        Set<T> result = new HashSet<>();
        if (null != data && data.size() > 0) {
            data.forEach(item -> result.add(getSerializer(clasz).deserialize((byte[]) item)));
        }
        return result;
    }

    /**
     * 求差集
     *
     * @param generator
     * @param clasz
     * @param equalsKeyBuilders  被比较的集合
     * @param <T>       泛型
     * @return
     */
    @Override
    public <T> Set<T> difference(KeyGenerator generator,
                                 Class<T> clasz,
                             KeyGenerator... equalsKeyBuilders) {
        // The first key is the base and members of the other keys are taken away from it: base
        // {a,b,c} minus {b} gives {a,c}.
        return deserialize(operations.difference(generator.gen(),
                convertKeys(equalsKeyBuilders)), clasz);
    }

    /**
     * 求差集， 并保存到指定集合
     *
     * @param targetKeyBuilder  保存集合
     * @param equalsKeyBuilder  基准集合
     * @param otherKeyBuilders  与基准集合做差集的集合
     * @return
     */
    @Override
    public Long differenceAndStore(KeyGenerator targetKeyBuilder,
                                   KeyGenerator equalsKeyBuilder,
                                   KeyGenerator... otherKeyBuilders) {
        // A null target returns 0 without any Redis call; otherwise the result replaces whatever
        // the target key held and the returned count is its size.
        if (targetKeyBuilder == null) {
            return 0L;
        }
        return operations.differenceAndStore(equalsKeyBuilder.gen(),
                convertKeys(otherKeyBuilders),
                targetKeyBuilder.gen());
    }

    /**
     * 求交集
     *
     * @param generator  构造器
     * @param equalsKeyBuilders 与基准集合
     * @param <T>               泛型
     * @return
     */
    @Override
    public <T> Set<T> inter(KeyGenerator generator,
                            Class<T> clasz,
                            KeyGenerator... equalsKeyBuilders) {
        // Keeps only members present under the first key and under every other key: {a,b} with
        // {b,c} gives {b}.
        return deserialize(operations.intersect(generator.gen(),
                convertKeys(equalsKeyBuilders)), clasz);
    }

    /**
     * 求交集, 并保存到指定集合
     *
     * @param targetKeyBuilder  保存集合
     * @param equalsKeyBuilder  基于此集合的元素
     * @param otherKeyBuilders  与集合本身求交集的集合
     * @return
     */
    @Override
    public Long interAndStore(KeyGenerator targetKeyBuilder,
                              KeyGenerator equalsKeyBuilder,
                              KeyGenerator... otherKeyBuilders) {
        // Same guard as differenceAndStore: a null target returns 0 and no Redis call is made.
        if (targetKeyBuilder == null) {
            return 0L;
        }
        return operations.intersectAndStore(equalsKeyBuilder.gen(),
                convertKeys(otherKeyBuilders),
                targetKeyBuilder.gen());
    }

    /**
     * 求并集
     *
     * @param generator  构造器
     * @param equalsKeyBuilders 求并集的对象
     * @return
     */
    @Override
    public <T> Set<T> union(KeyGenerator generator,
                            Class<T> clasz,
                            KeyGenerator... equalsKeyBuilders) {
        // Merges the members of all keys, each once: {a,b} with {b,c} gives {a,b,c}.
        return deserialize(operations.union(generator.gen(),
                convertKeys(equalsKeyBuilders)), clasz);
    }

    /**
     * 求并集, 并保存到指定集合
     *
     * @param targetKeyBuilder  保存集合
     * @param equalsKeyBuilder  求并集的集合
     * @param otherKeyBuilders  要求并集的对象
     * @return
     */
    @Override
    public Long unionAndStore(KeyGenerator targetKeyBuilder,
                              KeyGenerator equalsKeyBuilder,
                              KeyGenerator... otherKeyBuilders) {
        if (targetKeyBuilder == null) {
            return 0L;
        }
        return operations.unionAndStore(equalsKeyBuilder.gen(),
                convertKeys(otherKeyBuilders),
                targetKeyBuilder.gen());
    }

    /**
     * 移动成员
     *
     * @param sourceKey 源key
     * @param targetKey 目标key
     * @param item      成员
     * @param clasz     对象类型
     * @param <T>
     * @return
     */
    @Override
    public <T> Boolean move(KeyGenerator sourceKey,
                            KeyGenerator targetKey,
                            T item,
                            Class<T> clasz) {
        // The item is encoded with the clasz serializer and matched byte for byte against stored
        // members; Redis returns false when it is not in the source set.
        return operations.move(sourceKey.gen(),
                Objects.requireNonNull(getSerializer(clasz).serialize(item)),
                targetKey.gen());
    }

    /**
     * 获取原生操作
     *
     * @return
     */
    @Override
    public SetOperations getOriginal() {
        // Callers using this instance directly bypass the serialization this class applies.
        return operations;
    }
}
