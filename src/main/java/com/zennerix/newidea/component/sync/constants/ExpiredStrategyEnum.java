/*
 * Names whether a cache entry's expiry is counted from its last write or its last read.
 */
package com.zennerix.newidea.component.sync.constants;

/**
 * 缓存过期策略
 */
public enum ExpiredStrategyEnum {

    /**
     * 写入后过期
     */
    AFTER_WRITE,

    /**
     * 读取后过期
     */
    AFTER_READ;

    ExpiredStrategyEnum() {
    }
}
