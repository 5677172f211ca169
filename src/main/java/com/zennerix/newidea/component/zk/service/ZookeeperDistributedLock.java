/*
 * Provides named locks shared across processes, built on Curator's InterProcessMutex, with one
 * lock node under /component/lock/ for each resource name. Each thread keeps its own map from
 * resource name to mutex in a ThreadLocal, so lock and unlock for a resource must run on the same
 * thread. A lock attempt that fails or throws returns false and is logged rather than thrown.
 * unlock releases the mutex, drops it from the map once it is no longer held, and clears the
 * ThreadLocal when the map is empty.
 */
package com.zennerix.newidea.component.zk.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.recipes.locks.InterProcessMutex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 基于zookeeper的分布式锁
 * 每个资源名称对应一个锁节点
 *
 */
@Component
public class ZookeeperDistributedLock {
    private static final Logger log = LoggerFactory.getLogger(ZookeeperDistributedLock.class);

    private CuratorFramework curatorFramework;
    /**
     * The same mutex object is reused for a resource, so Curator counts re-entrant acquires, and a
     * thread that locks twice needs two unlocks before the entry goes.
     */
    private ThreadLocal<Map<String, InterProcessMutex>> lockThreadLocal = new ThreadLocal<>();

    public ZookeeperDistributedLock(CuratorFramework curatorFramework) {
        this.curatorFramework = curatorFramework;
    }

    /**
     * 加锁
     *
     * @param resource 锁的名称
     */
    public boolean lock(String resource) {
        // Waits at most 100 ms and returns false if the lock is not acquired within that time.
        return lock(resource, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * 加锁
     *
     * @param resource 锁的名称
     */
    public boolean lock(String resource, long time, TimeUnit timeUnit) {
        boolean result = false;
        try {
            InterProcessMutex lock = getLock(resource);
            // acquire returns false on timeout; any exception, such as a lost connection, is
            // logged and leaves result false.
            result = lock.acquire(time, timeUnit);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        if (log.isDebugEnabled()) {
            log.debug("给[{}]加锁，加锁结果：[{}]，锁定时间：[{}][{}]", resource, result, timeUnit.name(), time);
        }
        return result;

    }

    /**
     * 解锁
     *
     * @param resource 锁的名称
     */
    public void unlock(String resource) {
        if (log.isDebugEnabled()) {
            log.debug("[{}]解锁", resource);
        }
        Map<String, InterProcessMutex> map = lockThreadLocal.get();
        if (null != map) {
            InterProcessMutex lock = map.get(resource);
            try {
                if (null != lock) {
                    if (lock.isOwnedByCurrentThread()) {
                        lock.release();
                        // A re-entrant hold needs one release per acquire, so the entry is removed
                        // only after the final release.
                        if (!lock.isOwnedByCurrentThread()) {
                            map.remove(resource);
                        }
                    } else {
                        log.info("解锁失败：{}", lock);
                    }
                }
                // Runs even when the resource had no entry, so the ThreadLocal is cleared whenever
                // this thread caches no mutex at all.
                if (map.size() == 0) {
                    if (log.isDebugEnabled()) {
                        log.debug("清空threadLocal");
                    }
                    lockThreadLocal.remove();
                }
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }

    private InterProcessMutex getLock(String resource) {
        Map<String, InterProcessMutex> map = lockThreadLocal.get();
        if (map == null) {
            map = new ConcurrentHashMap<>(5);
            lockThreadLocal.set(map);
        }
        String lockNodeParent = "/component/lock/";
        // For example, resource "order" uses the node /component/lock/order.
        String lockNode = lockNodeParent + resource;
        InterProcessMutex lock = map.get(resource);
        if (null == lock) {
            lock = new InterProcessMutex(curatorFramework, lockNode);
            map.put(resource, lock);
        }
        log.info("map size:{}", map.size());
        return lock;
    }

}
