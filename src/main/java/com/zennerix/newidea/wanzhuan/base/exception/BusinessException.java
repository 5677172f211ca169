/*
 * Local BusinessException that passes its message to the component exception's constructor and
 * adds nothing else.
 */
package com.zennerix.newidea.wanzhuan.base.exception;

/**
 * 业务异常，即组件的 BusinessException
 */
public class BusinessException extends com.zennerix.newidea.component.exceptions.BusinessException {

    public BusinessException(String message) {
        super(message);
    }
}
