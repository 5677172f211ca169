/*
 * Unchecked exception that wraps a failed rule run, keeping its original cause.
 */
package com.zennerix.newidea.component.exception;

/**
 * 过滤器结构框架相关的错误异常
 */
public class ExcutorException extends RuntimeException {

    public ExcutorException(String message, Throwable cause) {
        super(message, cause);
    }
}
