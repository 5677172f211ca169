/*
 * Declares string-value operations on Redis keys built by KeyGenerator: long and double counters
 * (with optional start value and expiry), typed reads, writes with an optional timeout, and
 * publishing a message to a channel. Key removal, expiry and existence checks come from
 * BaseRedisOperation, so one adapter serves both sets of calls. Counter and write methods are
 * overloaded by argument type, so the literal a caller passes decides which method runs.
 */
package com.zennerix.newidea.component.redis;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * 对于基本类型的操作
 */
public interface RedisStringAdapter extends BaseRedisOperation {

    /**
     * 根据key获取id的值，如果key不存在，则返回0，并且把此key增加1。并重置过期时间
     */
    Long increment(KeyGenerator key);


    /**
     * Overload resolution picks this method for an int step, e.g. increment(key, 3), while
     * increment(key, 3L) binds to the long form and increment(key, 3.0) to the Double form.
     */
    Long increment(KeyGenerator key, int incrValue);

    /**
     * 根据key给定的值，如果key不存在，则返回0，并且把此key增加incrValue。并重置过期时间
     */
    Long increment(KeyGenerator key, long incrValue);

    /**
     * 根据key给定的值，如果key不存在，则返回0，并且把此key增加1。并重置过期时间
     *
     * @param defaultValue 初始值
     */
    Long incrementWithDefault(KeyGenerator key, long defaultValue);

    /**
     * 根据key给定的值，如果key不存在，则返回0，并且把此key增加incrValue。并重置过期时间
     *
     * @param defaultValue 初始值
     * @param incrValue    增加的值
     */
    Long incrementWithDefault(KeyGenerator key, long defaultValue, int incrValue);

    /**
     * 根据key给定的值，如果key不存在，则返回0，并且把此key增加incrValue。并重置过期时间
     *
     * @param defaultValue 初始值
     * @param incrValue    增加的值
     */
    Long incrementWithDefault(KeyGenerator key, long defaultValue, int incrValue, long expire);

    /**
     * 根据key给定的值，如果key不存在，则返回-1，并且把此key减少1。并重置过期时间
     */
    Long decrement(KeyGenerator key);

    /**
     * A call such as decrement(key, 2) binds to this int-step overload; decrement(key, 2L) goes to
     * the long form, and decrement(key, 2.0) to the Double form, which returns Double instead of
     * Long.
     */
    Long decrement(KeyGenerator key, int incrValue);
    /**
     * 根据key给定的值，如果key不存在，则返回-1，并且把此key减少给定的值。并重置过期时间
     */
    Long decrement(KeyGenerator key, long decValue);

    /**
     * @param minNum 保底值，计算后不小于该值，若小于则设置为保底值
     */
    @Deprecated
    Long decrement(KeyGenerator key, long decValue, int minNum);
    
    @Deprecated
    Long decrement(KeyGenerator key, long decValue, int minNum, long expire);

    /**
     * 获取长整型
     */
    Long getLong(KeyGenerator key);

    /**
     * 获取双精度
     */
    Double getDouble(KeyGenerator key);

    /**
     * 获取整型
     */
    Integer getInt(KeyGenerator key);

    /**
     * 以字符串的形式获取
     */
    String getString(KeyGenerator key);


    /**
     * 根据key获取object
     */
    <T> T get(KeyGenerator key, Class<T> c);

    <T> T get(KeyGenerator key);

    /**
     * 根据key获取object
     */
    <T> T get(KeyGenerator key, TypeReference<T> type);


    <T> void set(KeyGenerator key, T object);

    /**
     * 设置数值
     */
    void set(KeyGenerator key, long incrValue);

    /**
     * 设置对象
     */
    <T> void set(KeyGenerator key, T object, long timeout);

    /**
     * 设置双精度浮点值
     */
    void set(KeyGenerator key, Double value);

    /**
     * 双精度自增
     */
    Double increment(KeyGenerator key, double incrValue);

    /**
     * @param maxValue 预留
     */
    @Deprecated
    Double increment(KeyGenerator key, double incrValue, double maxValue, long timeout);

    /**
     * 双精度自减
     */
    Double decrement(KeyGenerator key, double decrValue);

    /**
     * 预留
     */
    @Deprecated
    Double decrement(KeyGenerator key, double decrValue, double minValue, long timeout);

    /**
     * The channel is a raw String, not a KeyGenerator, so channel names skip the module, group and
     * key assembly used for keys.
     */
    void convertAndSend(String channel, Object message);
}
