package com.zennerix.newidea.component.redis;

import java.util.concurrent.TimeUnit;

/**
 * 类说明：redis锁
 */
public interface DistributedLock {

    /**
     * 获取锁
     */
    boolean lock(String key);

    /**
     * 获取锁
     */
    boolean lock(String key, String group);

    /**
     * 锁定
     */
    boolean lock(String lockKey, long timeout, TimeUnit tu);

    /**
     * 解锁
     */
    void unlock(String key);

    /**
     * 解锁
     */
    void unlock(String key, String group);
}
