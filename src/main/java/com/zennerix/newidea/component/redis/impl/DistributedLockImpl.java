/*
 * Acquires and releases Redis-backed locks per resource. Locking writes the caller's request id
 * under a key derived from the resource, but only if that key is absent, and gives it an expiry so
 * an abandoned lock frees itself. Unlocking deletes the key only while it still holds the same id.
 * Overloads without an id use the current thread's name and id, so locking and unlocking without
 * an id must happen on the same thread.
 */
package com.zennerix.newidea.component.redis.impl;

import com.zennerix.newidea.component.redis.DistributedLock;
import com.google.common.collect.Lists;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.stereotype.Component;

@Component
public class DistributedLockImpl implements DistributedLock {

    private static final Logger log = LoggerFactory.getLogger(DistributedLockImpl.class);
    @Resource
    private RedisTemplate redisTemplate;

    @Autowired
    public DistributedLockImpl(RedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    private String buildKey(String resource) {
        return DefaultKeyGenerator.build("biz", "db", resource).gen();
    }

    private String getRequestId() {
        // For example, a thread named "worker-1" with id 42 yields "worker-1:42".
        return Thread.currentThread().getName() + ":" + Thread.currentThread().getId();
    }

    @Override
    public boolean lock(String resource) {
        // The default lease is 5 seconds.
        return lock(resource, getRequestId(), 5L, TimeUnit.SECONDS);
    }

    @Override
    public boolean lock(String key, String requestId) {
        return lock(key, requestId, 5L, TimeUnit.SECONDS);
    }

    private boolean lock(String resource, String requestId, long time, TimeUnit timeUnit) {
        String key = buildKey(resource);
        // Setting the value and its expiry in one command leaves no moment where the key exists
        // without a timeout.
        boolean result = redisTemplate.opsForValue().setIfAbsent(key, requestId.getBytes(), time, timeUnit);
        return result;
    }

    @Override
    public boolean lock(String resource, long time, TimeUnit timeUnit) {
        return lock(resource, getRequestId(), time, timeUnit);
    }

    @Override
    public void unlock(String resource) {
        unlock(resource, getRequestId());
    }

    @Override
    public void unlock(String resource, String requestId) {
        String key = buildKey(resource);
        // Running get and del inside one script keeps them atomic, so another holder cannot take
        // the key between the check and the delete. The script returns 1 when it deletes and 0
        // otherwise.
        String script = "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end";
        //移除缓存的时候需要刚刚缓存的数据一致
        byte[] requestByteArray = requestId.getBytes();
        Object result = redisTemplate.execute(
                new DefaultRedisScript<Long>(script, Long.class), Lists.newArrayList(key), requestByteArray);
        // A result of 0 means the key expired or holds another id; it is only logged, never
        // thrown.
        if (!new Long(1L).equals(result) && log.isDebugEnabled()){
            log.debug("[{}]解锁失败", resource);
        }
    }
}
