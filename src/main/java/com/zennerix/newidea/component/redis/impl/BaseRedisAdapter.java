/*
 * Gives the Redis adapters one shared JSON codec and the key-level commands they all inherit. A
 * single static ObjectMapper writes a type property into every value and, on reading, accepts type
 * ids only under the listed package prefixes or array types. The generic serializer and the
 * per-call typed serializers both use this mapper, so bytes written by one can be read back by the
 * other. Keys always come from a KeyGenerator's gen(), and subclasses pass the RedisTemplate in
 * through the constructor.
 */
package com.zennerix.newidea.component.redis.impl;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.zennerix.newidea.component.redis.BaseRedisOperation;
import com.zennerix.newidea.component.redis.KeyGenerator;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.Jackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * Shared key operations and serializers of the adapters. Values reach Redis as byte arrays: JSON
 * carrying its own type information, so they can be read back with or without a target type.
 */
public abstract class BaseRedisAdapter implements BaseRedisOperation {

    private static final Logger log = LoggerFactory.getLogger(BaseRedisAdapter.class);

    /**
     * Default typing EVERYTHING with As.PROPERTY puts the class name into each JSON value, and the
     * validator rejects type ids outside the listed prefixes and arrays. Unknown properties are
     * ignored, so a stored value with fields the current class lacks still loads.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .activateDefaultTyping(BasicPolymorphicTypeValidator.builder()
                            .allowIfSubType("com.zennerix.")
                            .allowIfSubType("java.lang.")
                            .allowIfSubType("java.util.")
                            .allowIfSubType("java.math.")
                            .allowIfSubType("java.time.")
                            .allowIfSubTypeIsArray()
                            .build(),
                    ObjectMapper.DefaultTyping.EVERYTHING, JsonTypeInfo.As.PROPERTY);

    /**
     * One shared instance writes every value and reads values when no target type is given; the
     * embedded type property lets it rebuild the concrete class.
     */
    private static final RedisSerializer<Object> SERIALIZER_WITHOUT_TYPE =
            new GenericJackson2JsonRedisSerializer(OBJECT_MAPPER);

    protected RedisTemplate<String, Object> redisTemplate;

    protected RedisSerializer<String> stringSerializer = RedisSerializer.string();

    public BaseRedisAdapter(RedisTemplate<String, Object> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    protected RedisSerializer<Object> getSerializerWithoutType() {
        return SERIALIZER_WITHOUT_TYPE;
    }

    /**
     * A new serializer is built on each call but shares the one mapper, so typed reads consume the
     * type property the generic serializer wrote.
     */
    protected <T> RedisSerializer<T> getSerializer(Class<T> clasz) {
        Jackson2JsonRedisSerializer<T> serializer = new Jackson2JsonRedisSerializer<>(clasz);
        serializer.setObjectMapper(OBJECT_MAPPER);
        return serializer;
    }

    /**
     * For generic targets such as a List of a bean type, which a plain Class cannot express.
     */
    protected <T> RedisSerializer<T> getSerializer(TypeReference<T> typeReference) {
        Jackson2JsonRedisSerializer<T> serializer =
                new Jackson2JsonRedisSerializer<>(OBJECT_MAPPER.getTypeFactory().constructType(typeReference));
        serializer.setObjectMapper(OBJECT_MAPPER);
        return serializer;
    }

    /**
     * The raw value must be a byte array produced by a serializer; any other object fails the cast
     * with ClassCastException.
     */
    protected <T> T deserialize(Object value, Class<T> clasz) {
        return getSerializer(clasz).deserialize((byte[]) value);
    }

    protected Object[] serialize(Object... values) {
        return Arrays.stream(values).map(getSerializerWithoutType()::serialize).toArray();
    }

    /**
     * Delegates to serialize, so the bytes are identical.
     */
    protected Object[] serializeWithoutType(Object... values) {
        return serialize(values);
    }

    protected List<String> convertKeys(KeyGenerator... generators) {
        return Arrays.stream(generators).map(KeyGenerator::gen).collect(Collectors.toList());
    }

    @Override
    public Boolean remove(KeyGenerator key) {
        try {
            return redisTemplate.delete(key.gen());
        } catch (Exception e) {
            // Any exception is logged and turned into false, so a failed delete looks the same as
            // deleting a key that did not exist.
            log.error("删除key[{}]失败", key, e);
            return false;
        }
    }

    @Override
    public Long remove(List<KeyGenerator> ks) {
        // Unlike the single-key form, exceptions propagate; the result is the number of keys
        // actually deleted.
        return redisTemplate.delete(ks.stream().map(KeyGenerator::gen).collect(Collectors.toList()));
    }

    @Override
    public void expire(KeyGenerator key, long delay) {
        // delay is counted in seconds, e.g. 300 expires the key five minutes from now.
        redisTemplate.expire(key.gen(), delay, TimeUnit.SECONDS);
    }

    @Override
    public void expire(KeyGenerator key, Date expiredDate) {
        redisTemplate.expireAt(key.gen(), expiredDate);
    }

    @Override
    public Boolean hasKey(KeyGenerator key) {
        return redisTemplate.hasKey(key.gen());
    }

    @Override
    public void rename(KeyGenerator oldKey, KeyGenerator newKey) {
        // Redis RENAME overwrites newKey when it already exists.
        redisTemplate.rename(oldKey.gen(), newKey.gen());
    }
}
