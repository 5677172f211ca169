/*
 * Declares set operations addressed by a KeyGenerator. The combining methods come in pairs:
 * difference, inter and union return members typed by a Class<T>, while their AndStore forms write
 * to a second key and return a Long. getOriginal exposes the underlying Spring SetOperations.
 */
package com.zennerix.newidea.component.redis;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Set;

import org.springframework.data.redis.core.SetOperations;

/**
 * Redis Set操作
 */
public interface RedisSetAdapter extends BaseRedisOperation {

    /**
     * An Object[] passed alone is spread into separate members.
     */
    Long add(KeyGenerator key, Object... values);

    <T> Long remove(KeyGenerator key, Object... values);

    <T> Boolean exists(KeyGenerator key, T value);

    <T> List<T> pop(KeyGenerator key, Long count, Class<T> clazz);

    <T> List<T> pop(KeyGenerator key, Long count, TypeReference<T> typeReference);

    Long size(KeyGenerator key);

    <T> Set<T> getAllMembers(KeyGenerator key, Class<T> clazz);

    <T> Set<T> getAllMembers(KeyGenerator key, TypeReference<T> typeReference);

    <T> Set<T> difference(KeyGenerator key, Class<T> clazz, KeyGenerator... otherKeys);

    <T> Long differenceAndStore(KeyGenerator key, KeyGenerator toKey, KeyGenerator... otherKeys);

    <T> Set<T> inter(KeyGenerator key, Class<T> clazz, KeyGenerator... otherKeys);

    <T> Long interAndStore(KeyGenerator key, KeyGenerator destKey, KeyGenerator... otherKeys);

    <T> Set<T> union(KeyGenerator key, Class<T> clazz, KeyGenerator... otherKeys);

    <T> Long unionAndStore(KeyGenerator key, KeyGenerator destKey, KeyGenerator... otherKeys);

    <T> Boolean move(KeyGenerator key, KeyGenerator destKey, T value, Class<T> clazz);

    /**
     * Raw SetOperations type, so calls made through it lose generic checks and take plain keys
     * instead of a KeyGenerator.
     */
    SetOperations getOriginal();
}
