/*
 * Declares list operations addressed by a KeyGenerator: pushes at either end, pops with blocking
 * variants bounded by a timeout and TimeUnit, and reads by index or range. Typed reads take either
 * a Class<T> or a TypeReference<T> for generic element types.
 */
package com.zennerix.newidea.component.redis;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Redis List操作
 */
public interface RedisListAdapter extends BaseRedisOperation {

    /**
     * Passing a List picks the List overload below, because Java prefers a non-varargs match; an
     * Object[] passed alone is spread into separate elements.
     */
    Long leftPush(KeyGenerator key, Object... obj);

    <T> Long leftPush(KeyGenerator key, List<T> objList);

    <T> Long rightPush(KeyGenerator key, T... obj);

    Long size(KeyGenerator key);

    <T> T leftPop(KeyGenerator key, Class<T> clazz);

    <T> T blockLeftPop(KeyGenerator key, Class<T> clazz, long timeout, TimeUnit timeUnit);

    <T> T leftPop(KeyGenerator key, TypeReference<T> typeReference);

    <T> T rightPop(KeyGenerator key, Class<T> clazz);

    <T> T blockRightPop(KeyGenerator key, Class<T> clazz, long timeout, TimeUnit timeUnit);

    <T> T rightPop(KeyGenerator key, TypeReference<T> typeReference);

    <T> List<T> leftIndex(KeyGenerator key, long i, Class<T> clazz);

    <T> List<T> leftIndex(KeyGenerator key, long i, TypeReference<T> typeReference);

    <T> T index(KeyGenerator key, long i, Class<T> clazz);

    <T> T index(KeyGenerator key, long i, TypeReference<T> typeReference);

    <T> List<T> range(KeyGenerator key, long start, long end, Class<T> clazz);

    <T> List<T> range(KeyGenerator key, long start, long end, TypeReference<T> typeReference);

    void leftTrim(KeyGenerator key, long start, long end);
}
