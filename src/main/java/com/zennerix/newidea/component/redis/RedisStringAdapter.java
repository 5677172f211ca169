package com.zennerix.newidea.component.redis;

import com.fasterxml.jackson.core.type.TypeReference;

import org.springframework.data.redis.core.ValueOperations;

/**
 * 字符串相关
 */
public interface RedisStringAdapter extends BaseRedisOperation {
    /**
     * 自增1
     *
     * @param generator 构造器
     * @return
     */
    Long increment(KeyGenerator generator);

    /**
     * 自增指定值
     *
     * @param generator 构造器
     * @param amount    数值
     * @return
     */
    Long increment(KeyGenerator generator, int amount);

    /**
     * 自增1
     *
     * @param generator     构造器
     * @param expireSeconds 过期时间（单位：秒）
     * @return
     */
    Long increment(KeyGenerator generator, long expireSeconds);

    /**
     * 自增， 当key不存在时使用指定值
     *
     * @param generator  构造器
     * @param defaultVal 默认值
     * @return
     */
    Long incrementWithDefault(KeyGenerator generator, long defaultVal);

    /**
     * 自增指定数值， 当key不存在时使用指定值
     *
     * @param generator  构造器
     * @param defaultVal 默认值
     * @param amount     自增值
     * @return
     */
    Long incrementWithDefault(KeyGenerator generator, long defaultVal, int amount);

    /**
     * 自增， 当key不存在时使用指定值
     *
     * @param generator     构造器
     * @param defaultVal    默认值
     * @param amount        自增值
     * @param expireSeconds 过期时间（单位：秒）
     * @return
     */
    Long incrementWithDefault(KeyGenerator generator, long defaultVal, int amount, long expireSeconds);

    /**
     * 自减1
     *
     * @param generator 构造器
     * @return
     */
    Long decrement(KeyGenerator generator);

    /**
     * 自减指定值
     *
     * @param generator 构造器
     * @param amount    数值
     * @return
     */
    Long decrement(KeyGenerator generator, int amount);

    /**
     * 自减1
     *
     * @param generator     构造器
     * @param expireSeconds 过期时间（单位：秒）
     * @return
     */
    Long decrement(KeyGenerator generator, long expireSeconds);

    /**
     * 自减， 当key不存在时使用指定值
     *
     * @param generator  构造器
     * @param defaultVal 默认值
     * @param amount     自减值
     * @return
     */
    @Deprecated
    Long decrement(KeyGenerator generator, long defaultVal, int amount);

    /**
     * 自减， 当key不存在时使用指定值
     *
     * @param generator     构造器
     * @param defaultVal    默认值
     * @param amount        自减值
     * @param expireSeconds 过期时间（单位：秒）
     * @return
     */
    @Deprecated
    Long decrement(KeyGenerator generator, long defaultVal, int amount, long expireSeconds);

    /**
     * 获取值
     *
     * @param generator 构造器
     * @return
     */
    Long getLong(KeyGenerator generator);

    /**
     * 获取值
     *
     * @param generator 构造器
     * @return
     */
    Integer getInt(KeyGenerator generator);

    /**
     * 获取值
     *
     * @param generator 构造器
     *
     * @return
     */
    String getString(KeyGenerator generator);

    /**
     * 获取值
     *
     * @param generator 构造器
     * @param clasz     对象类型
     * @param <T>
     * @return
     */
    <T> T get(KeyGenerator generator, Class<T> clasz);

    <T> T get(KeyGenerator generator);

    /**
     * 获取值
     *
     * @param generator     构造器
     * @param typeReference 复杂对象类型
     * @param <T>
     * @return
     */
    <T> T get(KeyGenerator generator, TypeReference<T> typeReference);

    /**
     * 设置值
     *
     * @param generator 构造器
     * @param value     值
     * @param <T>
     */
    <T> void set(KeyGenerator generator, T value);

    /**
     * 设置值
     *
     * @param generator 构造器
     * @param value     值
     */
    void set(KeyGenerator generator, long value);

    /**
     * 设置值
     *
     * @param generator     构造器
     * @param value         值
     * @param expireSeconds 过期时间（单位：秒）
     * @param <T>
     */
    <T> void set(KeyGenerator generator, T value, long expireSeconds);

    /**
     * 设置值
     *
     * @param generator 构造器
     * @param value     double 值
     */
    void set(KeyGenerator generator, Double value);

    /**
     * 自增
     *
     * @param generator 构造器
     * @param amount    自增值
     * @return
     */
    Double increment(KeyGenerator generator, double amount);

    /**
     * 自增
     *
     * @param generator     构造器
     * @param amount        自增值
     * @param expireSeconds 过期时间（单位：秒）
     * @return
     */
    @Deprecated
    Double increment(KeyGenerator generator, double defaultVal, double amount, long expireSeconds);

    /**
     * 自减
     *
     * @param generator 构造器
     * @param amount    减值
     * @return
     */
    Double decrement(KeyGenerator generator, double amount);

    /**
     * 自减
     *
     * @param generator     构造器
     * @param amount        减值
     * @param expireSeconds 过期时间（单位：秒）
     * @return
     */
    @Deprecated
    Double decrement(KeyGenerator generator, double defaultVal, double amount, long expireSeconds);

    /**
     * 获取redis操作方法
     *
     * @return
     */
    ValueOperations operations();

    /**
     * 发送广播
     * @param channel 波道， 接收者订阅波道即可接收到通知
     * @param message 发生的通知消息
     */
    void convertAndSend(String channel, Object message);
}
