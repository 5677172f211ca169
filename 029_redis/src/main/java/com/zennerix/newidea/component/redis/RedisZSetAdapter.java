/*
 * Declares sorted-set operations, each addressed by a KeyGenerator and inheriting from
 * BaseRedisOperation. Writes take plain values with double scores. Reads that return members take
 * a Class<T> to type the result, and some pair each member with its score in a TypedTuple.
 */
package com.zennerix.newidea.component.redis;

import com.zennerix.newidea.component.entity.TypedTuple;

import java.util.Set;

/**
 * Redis ZSet操作
 */
public interface RedisZSetAdapter extends BaseRedisOperation {

    /**
     * Scores are doubles; adding several members at once goes through the TypedTuple overload
     * below.
     */
    Boolean add(KeyGenerator key, Object value, double score);

    Long add(KeyGenerator key, Set<TypedTuple> tuples);

    <T> Double incrementScore(KeyGenerator key, T value, double x);

    <T> Long remove(KeyGenerator key, Object... objects);

    Long removeByRange(KeyGenerator key, long start, long end);

    /**
     * The bounds here are scores, unlike the long position bounds taken by removeByRange.
     */
    Long removeByScore(KeyGenerator key, double start, double end);

    Long size(KeyGenerator key);

    Long count(KeyGenerator key, double start, double end);

    <T> Long rank(KeyGenerator key, T value);

    <T> Long reverseRank(KeyGenerator key, T value);

    <T> Double score(KeyGenerator key, T value);

    <T> Set<TypedTuple<T>> rangeByScoreWithScores(KeyGenerator key, double start, double end, long offset, long count, boolean reversed, Class<T> clazz);

    <T> Set<TypedTuple<T>> rangeByScoreWithScores(KeyGenerator key, double start, double end, boolean reversed, Class<T> clazz);

    <T> Set<T> range(KeyGenerator key, long start, long end, boolean reversed, Class<T> clazz);

    <T> Set<TypedTuple<T>> rangeWithScores(KeyGenerator key, long start, long end, Class<T> clazz);

    <T> Set<T> rangeByScore(KeyGenerator key, double start, double end, boolean reversed, Class<T> clazz);

    <T> Set<T> rangeByScore(KeyGenerator key, double start, double end, long offset, long count, boolean reversed, Class<T> clazz);

    /**
     * destKey comes second, ahead of the varargs sources, so the sources are key followed by
     * otherKeys.
     */
    Long intersectAndStore(KeyGenerator key, KeyGenerator destKey, KeyGenerator... otherKeys);

    Long unionAndStore(KeyGenerator key, KeyGenerator destKey, KeyGenerator... otherKeys);
}
