package com.zennerix.newidea.component.redis.impl;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.NumberUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;

/**
 * 字符串相关
 */
@Component
public class RedisStringAdapterImpl extends BaseRedisAdapter implements RedisStringAdapter {

    private ValueOperations operations;

    @Autowired
    public RedisStringAdapterImpl(RedisTemplate redisTemplate) {
        super(redisTemplate);
        this.operations = redisTemplate.opsForValue();
    }

    /**
     * 自增1
     *
     * @param generator 构造器
     * @return
     */
    @Override
    public Long increment(KeyGenerator generator) {
        // Goes through a default of 1: on a missing key the result is 1 whatever amount is, e.g.
        // increment(g, 5) returns 1, then 6 on the next call.
        return increment(generator, 1);
    }

    /**
     * 自增指定值
     *
     * @param generator 构造器
     * @param amount    数值
     * @return
     */
    @Override
    public Long increment(KeyGenerator generator, int amount) {
        // An expiry of 0 means no TTL is set.
        return incrementWithDefault(generator, 1, amount, 0);
    }

    /**
     * 自增1
     *
     * @param generator     构造器
     * @param expireSeconds 过期时间（单位：秒）
     * @return
     */
    @Override
    public Long increment(KeyGenerator generator, long expireSeconds) {
        // The TTL is only applied when the key is created; an existing key keeps its TTL.
        return incrementWithDefault(generator, 1, 1, expireSeconds);
    }

    /**
     * 自增， 当key不存在时使用指定值
     *
     * @param generator  构造器
     * @param defaultVal 默认值
     * @return
     */
    @Override
    public Long incrementWithDefault(KeyGenerator generator, long defaultVal) {
        return incrementWithDefault(generator, defaultVal, 1, 0);
    }

    /**
     * 自增指定数值， 当key不存在时使用指定值
     *
     * @param generator  构造器
     * @param defaultVal 默认值
     * @param amount     自增值
     * @return
     */
    @Override
    public Long incrementWithDefault(KeyGenerator generator, long defaultVal, int amount) {
        return incrementWithDefault(generator, defaultVal, amount, 0);
    }

    /**
     * 自增， 当key不存在时使用指定值
     *
     * @param generator     构造器
     * @param defaultVal    默认值
     * @param amount        自增值
     * @param expireSeconds 过期时间（单位：秒）
     * @return
     */
    @Override
    public Long incrementWithDefault(KeyGenerator generator, long defaultVal, int amount, long expireSeconds) {
        // exec works in doubles and longValue drops any fraction, e.g. 2.7 becomes 2.
        return exec(generator, defaultVal, amount, expireSeconds, true).longValue();
    }

    /**
     * 自减， 当key不存在时使用指定值
     *
     * @param generator     构造器
     * @param defaultVal    默认值
     * @param amount        自减
     * @param expireSeconds 过期时间
     * @return
     */
    @Override
    public Long decrement(KeyGenerator generator, long defaultVal, int amount, long expireSeconds) {
        return exec(generator, defaultVal, amount, expireSeconds, false).longValue();
    }

    /**
     * 自减1
     *
     * @param generator 构造器
     * @return
     */
    @Override
    public Long decrement(KeyGenerator generator) {
        // Also uses a default of 1, so the first call on a missing key returns 1, not -1; the next
        // call returns 0.
        return decrement(generator, 1, 1, 0);
    }

    /**
     * 自减指定值
     *
     * @param generator 构造器
     * @param amount    减值
     * @return
     */
    @Override
    public Long decrement(KeyGenerator generator, int amount) {
        return decrement(generator, 1, amount, 0);
    }

    /**
     * 自减1
     *
     * @param generator     构造器
     * @param expireSeconds 过期时间
     * @return
     */
    @Override
    public Long decrement(KeyGenerator generator, long expireSeconds) {
        return decrement(generator, 1, 1, expireSeconds);
    }

    /**
     * 自减， 当key不存在时使用指定值
     *
     * @param generator  构造器
     * @param defaultVal 默认值
     * @param amount     减值
     * @return
     */
    @Override
    public Long decrement(KeyGenerator generator, long defaultVal, int amount) {
        return decrement(generator, defaultVal, amount, 0);
    }

    /**
     * 获取值
     *
     * @param generator 构造器
     * @return
     */
    @Override
    public Long getLong(KeyGenerator generator) {
        return NumberUtils.parseToLong(getString(generator));
    }

    /**
     * 获取值
     *
     * @param generator 构造器
     * @return
     */
    @Override
    public Integer getInt(KeyGenerator generator) {
        return NumberUtils.parseToInt(getString(generator));
    }
    /**
     * 获取值
     *
     * @param generator 构造器
     */
    @Override
    public String getString(KeyGenerator generator) {
        Object value = operations.get(generator.gen());
        if (null == value) {
            // A missing key yields "" rather than null.
            return "";
        }
        Object result = getSerializerWithoutType().deserialize((byte[])value);
        return result == null ? "" : result.toString();
    }

    /**
     * 获取值
     *
     * @param generator 构造器
     * @param clasz     对象类型
     * @return
     */
    @Override
    public <T> T get(KeyGenerator generator, Class<T> clasz) {
        Object value = operations.get(generator.gen());
        if (null == value) {
            return null;
        }
        return getSerializer(clasz).deserialize((byte[])value);
    }

    @Override
    public <T> T get(KeyGenerator generator) {
        Object value = operations.get(generator.gen());
        return null == value ? null : (T) getSerializerWithoutType().deserialize((byte[])value);
    }

    /**
     * 获取值
     *
     * @param generator     构造器
     * @param typeReference 复杂类型对象
     * @return
     */
    @Override
    public <T> T get(KeyGenerator generator, TypeReference<T> typeReference) {
        Object value = operations.get(generator.gen());
        if (null == value) {
            return null;
        }
        return getSerializer(typeReference).deserialize((byte[])value);
    }

    /**
     * 设置值
     *
     * @param generator 构造器
     * @param value     值
     */
    @Override
    public <T> void set(KeyGenerator generator, T value) {
        operations.set(generator.gen(),
                Objects.requireNonNull(getSerializerWithoutType().serialize(value)));
    }

    /**
     * 设置值
     *
     * @param generator 构造器
     * @param value     值
     */
    @Override
    public void set(KeyGenerator generator, long value) {
        // Written as decimal text so later increments can add to it.
        operations.set(generator.gen(),
                Objects.requireNonNull(stringSerializer.serialize(Long.toString(value))));
    }

    /**
     * 设置值
     *
     * @param generator     构造器
     * @param value         值
     * @param expireSeconds 过期间时间（单位：秒）
     */
    @Override
    public <T> void set(KeyGenerator generator, T value, long expireSeconds) {
        // The value and its TTL are written in one set call.
        operations.set(generator.gen(),
                Objects.requireNonNull(getSerializerWithoutType().serialize(value)),
                expireSeconds,
                TimeUnit.SECONDS);
    }

    /**
     * 设置值
     *
     * @param generator 构造器
     * @param value     double 值
     */
    @Override
    public void set(KeyGenerator generator, Double value) {
        operations.set(generator.gen(),
                Objects.requireNonNull(getSerializerWithoutType().serialize(value)));
    }


    /**
     * 自增， 当不存在时使用默认值
     *
     * @param generator 构造器
     * @param amount    自增值
     * @return
     */
    @Override
    public Double increment(KeyGenerator generator, double amount) {
        // The amount doubles as the default: increment(g, 2.5) on a missing key returns 2.5, then
        // 5.0.
        return increment(generator, amount, amount, 0);
    }

    /**
     * 自增
     *
     * @param generator     构造器
     * @param amount        自增值
     * @param expireSeconds 过期时间（单位：秒）
     * @return
     */
    @Override
    public Double increment(KeyGenerator generator, double defaultVal, double amount, long expireSeconds) {
        return exec(generator, defaultVal, amount, expireSeconds, true);
    }

    /**
     * 自减
     *
     * @param generator 构造器
     * @param amount    减值
     * @return
     */
    @Override
    public Double decrement(KeyGenerator generator, double amount) {
        // A missing key is set to 0 and 0 is returned; the amount is not subtracted on that first
        // call.
        return decrement(generator, 0, amount, 0);
    }

    /**
     * 自减
     *
     * @param generator     构造器
     * @param amount        减值
     * @param expireSeconds 过期时间（单位：秒）
     * @return
     */
    @Override
    public Double decrement(KeyGenerator generator, double defaultVal, double amount, long expireSeconds) {
        return exec(generator, defaultVal, amount, expireSeconds, false);
    }

    /**
     * 获取redis操作方法
     *
     * @return
     */
    @Override
    public ValueOperations operations() {
        return this.operations;
    }

    /**
     * 发送广播
     * @param channel 波道， 接收者订阅波道即可接收到通知
     * @param message 发生的通知消息
     */
    @Override
    public void convertAndSend(String channel, Object message) {
        // The message is serialized here, so subscribers receive the bytes of the untyped
        // serializer.
        redisTemplate.convertAndSend(channel, Objects.requireNonNull(getSerializerWithoutType().serialize(message)));
    }

    /**
     * 真实执行redis 交互操作
     *
     * @param builder       构造器
     * @param defaultVal    默认值
     * @param amount        数值
     * @param expireSeconds 过期时间
     * @param isIncrement   是否自增， false则为自减
     * @return
     */
    private Double exec(KeyGenerator builder,
                        double defaultVal,
                        double amount,
                        long expireSeconds,
                        boolean isIncrement) {
        // Shared by every counter method. A missing key gets defaultVal and returns it without
        // applying amount; otherwise amount is added with a float increment.
        String key = builder.gen();
        // 数值增加， 使用原子操作，防止多线程因为自增时丢失更新
        // key 不存在时写入默认值
        Boolean created;
        // Only a positive expiry sets a TTL, and only when the key is created; 0 or
        // negative stores the key without expiry.
        if (expireSeconds > 0) {
            created = operations.setIfAbsent(key,
                    Objects.requireNonNull(stringSerializer.serialize(defaultVal + "")),
                    expireSeconds,
                    TimeUnit.SECONDS);
        } else {
            // defaultVal is a double, so the stored text has a fraction part, e.g. 1 is
            // written as "1.0".
            created = operations.setIfAbsent(key, Objects.requireNonNull(stringSerializer.serialize(defaultVal + "")));
        }
        if (Boolean.TRUE.equals(created)) {
            return defaultVal;
        }
        // Decrement negates the amount, e.g. 3 becomes an increment of -3.
        amount = isIncrement ? amount : -amount;
        return operations.increment(key, amount);
    }
}
