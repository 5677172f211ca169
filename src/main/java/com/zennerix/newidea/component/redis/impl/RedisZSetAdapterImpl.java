/*
 * Sorted-set access for Redis, built on the ZSetOperations of the RedisTemplate that the
 * constructor receives, with keys taken from KeyGenerator.gen() on each call. Values going in are
 * turned into bytes by getSerializerWithoutType() from BaseRedisAdapter. Values coming out arrive
 * as raw byte arrays and are read back with getSerializer(clasz) for the class the caller asks
 * for. Each reversed flag only picks between the matching reverse and forward template call, and
 * the result then goes through the same deserialize step.
 */
package com.zennerix.newidea.component.redis.impl;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisZSetAdapter;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.DefaultTypedTuple;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ZSetOperations;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.stereotype.Component;

@Component
public class RedisZSetAdapterImpl extends BaseRedisAdapter implements RedisZSetAdapter {
    /**
     * Raw-typed operations handle, fetched once in the constructor and shared by every method, so
     * each call uses the template passed in at construction.
     */
    private ZSetOperations operations;

    @Autowired
    public RedisZSetAdapterImpl(RedisTemplate<String, Object> redisTemplate) {
        super(redisTemplate);
        this.operations = redisTemplate.opsForZSet();
    }

    @Override
    public ZSetOperations getOriginal() {
        return operations;
    }

    @Override
    public Boolean add(KeyGenerator generator, Object value, double score) {
        // requireNonNull makes a null serializer result fail here with a NullPointerException
        // instead of inside the Redis call.
        return operations.add(generator.gen(),
                Objects.requireNonNull(getSerializerWithoutType().serialize(value)), score);
    }

    @Override
    public Long add(KeyGenerator generator, Set<ZSetOperations.TypedTuple> tuples) {
        // The caller's tuples are rebuilt with serialized values and their original scores before
        // being sent; the return is how many members were added.
        return operations.add(generator.gen(), serialize(tuples));
    }

    private Set<ZSetOperations.TypedTuple> serialize(Set<ZSetOperations.TypedTuple> tuples) {
        return tuples.stream()
                .map(tuple -> new DefaultTypedTuple(
                        getSerializerWithoutType().serialize(tuple.getValue()), tuple.getScore()))
                .collect(Collectors.toSet());
    }

    @Override
    public <T> Double incrementScore(KeyGenerator generator, T value, double amount) {
        String key = generator.gen();
        try {
            // The key is watched and a MULTI block is opened before the increment is queued, and
            // the finally block unwatches the connection whether or not the call throws.
            redisTemplate.watch(key);
            redisTemplate.multi();
            return operations.incrementScore(
                    key,
                    Objects.requireNonNull(getSerializerWithoutType().serialize(value)),
                    amount
            );
        } finally {
            redisTemplate.unwatch();
        }
    }

    @Override
    public <T> Long remove(KeyGenerator generator, Object... values) {
        // The varargs values are serialized as a group by the inherited helper before removal; the
        // count of removed members is returned.
        return operations.remove(generator.gen(), serialize(values));
    }

    @Override
    public Long removeByRange(KeyGenerator generator, long start, long end) {
        // start and end are inclusive rank indexes in which negative values count from the end, so
        // 0 and -1 remove every member.
        return operations.removeRange(generator.gen(), start, end);
    }

    @Override
    public Long removeByScore(KeyGenerator generator, double min, double max) {
        return operations.removeRangeByScore(generator.gen(), min, max);
    }

    @Override
    public Long size(KeyGenerator generator) {
        return operations.size(generator.gen());
    }

    @Override
    public Long count(KeyGenerator generator, double min, double max) {
        // Counts members whose score lies in the inclusive range, so min 1 and max 3 count scores
        // 1, 2 and 3.
        return operations.count(generator.gen(), min, max);
    }

    @Override
    public <T> Long rank(KeyGenerator generator, T value) {
        // Returns the zero-based position in ascending score order, or null when the member is not
        // in the set.
        return operations.rank(generator.gen(),
                Objects.requireNonNull(getSerializerWithoutType().serialize(value)));
    }

    @Override
    public <T> Long reverseRank(KeyGenerator generator, T value) {
        return operations.reverseRank(generator.gen(),
                Objects.requireNonNull(getSerializerWithoutType().serialize(value)));
    }

    @Override
    public <T> Double score(KeyGenerator generator, T value) {
        return operations.score(generator.gen(),
                Objects.requireNonNull(getSerializerWithoutType().serialize(value)));
    }

    @Override
    public <T> Set<ZSetOperations.TypedTuple<T>> rangeByScoreWithScores(
            KeyGenerator generator, double min, double max, long offset, long count,
            boolean isReversed, Class<T> clasz) {
        Set<ZSetOperations.TypedTuple> result;
        if (isReversed) {
            // offset and count page the matching members: min 10, max 20, offset 0 and count 5
            // give at most five members scored 10 to 20, highest first when reversed.
            result = operations.reverseRangeByScoreWithScores(generator.gen(), min, max, offset, count);
        } else {
            result = operations.rangeByScoreWithScores(generator.gen(), min, max, offset, count);
        }
        return deserializeTuple(Objects.requireNonNull(result), clasz);
    }

    private <T> Set<ZSetOperations.TypedTuple<T>> deserializeTuple(
            Set<ZSetOperations.TypedTuple> tuples, Class<T> clasz) {
        // LinkedHashSet keeps the iteration order of the set returned by the template, so rank or
        // score order survives deserialization.
        Set<ZSetOperations.TypedTuple<T>> result = new LinkedHashSet<>();
        // Callers that use requireNonNull never reach this branch; only rangeWithScores passes the
        // template result straight through, and a null there yields an empty set.
        if (null == tuples) {
            return result;
        }
        // One serializer is looked up per call and reused for every tuple, and each value is cast
        // to byte[] because it was stored in serialized form.
        RedisSerializer serializer = getSerializer(clasz);
        for (ZSetOperations.TypedTuple tuple : tuples) {
            result.add(new DefaultTypedTuple(
                    serializer.deserialize((byte[]) tuple.getValue()), tuple.getScore()));
        }
        return result;
    }

    @Override
    public <T> Set<ZSetOperations.TypedTuple<T>> rangeByScoreWithScores(
            KeyGenerator generator, double min, double max, boolean isReversed, Class<T> clasz) {
        Set<ZSetOperations.TypedTuple> result;
        if (isReversed) {
            result = operations.reverseRangeByScoreWithScores(generator.gen(), min, max);
        } else {
            result = operations.rangeByScoreWithScores(generator.gen(), min, max);
        }
        return deserializeTuple(Objects.requireNonNull(result), clasz);
    }

    private <T> Set<T> deserialize(Set<Object> data, Class<T> clasz) {
        Set<T> result = new LinkedHashSet<>();
        for (Object obj : data) {
            // getSerializer(clasz) is looked up again for each element, unlike in
            // deserializeTuple.
            result.add(getSerializer(clasz).deserialize((byte[]) obj));
        }
        return result;
    }

    @Override
    public <T> Set<T> range(KeyGenerator generator, long start, long end, boolean isReversed, Class<T> clasz) {
        Set result;
        if (isReversed) {
            result = operations.reverseRange(generator.gen(), start, end);
        } else {
            // start and end are inclusive ranks, so 0 and 2 return the first three members.
            result = operations.range(generator.gen(), start, end);
        }
        return deserialize(Objects.requireNonNull(result), clasz);
    }

    @Override
    public <T> Set<ZSetOperations.TypedTuple<T>> rangeWithScores(
            KeyGenerator generator, long start, long end, Class<T> clasz) {
        Set<ZSetOperations.TypedTuple> result = operations.rangeWithScores(generator.gen(), start, end);
        return deserializeTuple(result, clasz);
    }

    @Override
    public <T> Set<T> rangeByScore(KeyGenerator generator, double min, double max, boolean isReversed, Class<T> clasz) {
        Set result;
        if (isReversed) {
            result = operations.reverseRangeByScore(generator.gen(), min, max);
        } else {
            result = operations.rangeByScore(generator.gen(), min, max);
        }
        return deserialize(Objects.requireNonNull(result), clasz);
    }

    @Override
    public <T> Set<T> rangeByScore(KeyGenerator generator, double min, double max,
                                   long offset, long count, boolean isReversed, Class<T> clasz) {
        Set result;
        if (isReversed) {
            result = operations.reverseRangeByScore(generator.gen(), min, max, offset, count);
        } else {
            result = operations.rangeByScore(generator.gen(), min, max, offset, count);
        }
        return deserialize(Objects.requireNonNull(result), clasz);
    }

    @Override
    public Long intersectAndStore(KeyGenerator target, KeyGenerator source, KeyGenerator... otherKeys) {
        // The template takes the destination key last, so target is generated into the final
        // argument while source and the converted otherKeys supply the inputs.
        return operations.intersectAndStore(source.gen(), convertKeys(otherKeys), target.gen());
    }

    @Override
    public Long unionAndStore(KeyGenerator target, KeyGenerator source, KeyGenerator... otherKeys) {
        // Follows the same argument order as intersectAndStore, storing the union in the target
        // key and returning the size of the stored set.
        return operations.unionAndStore(source.gen(), convertKeys(otherKeys), target.gen());
    }
}
