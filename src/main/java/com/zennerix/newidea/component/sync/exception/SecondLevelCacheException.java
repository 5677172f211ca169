/*
 * Unchecked exception for second-level cache errors, built from a message, a cause, or both.
 */
package com.zennerix.newidea.component.sync.exception;

/**
 * 二级缓存异常
 */
public class SecondLevelCacheException extends RuntimeException {

    private static final long serialVersionUID = 5138384634457879585L;

    public SecondLevelCacheException(String message) {
        super(message);
    }

    public SecondLevelCacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public SecondLevelCacheException(Throwable cause) {
        super(cause);
    }
}
