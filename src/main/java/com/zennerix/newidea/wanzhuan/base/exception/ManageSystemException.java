/*
 * Unchecked exception with only message and cause constructors; unlike DataException it carries no
 * response code.
 */
package com.zennerix.newidea.wanzhuan.base.exception;

public class ManageSystemException extends RuntimeException {
    public ManageSystemException() {
    }

    public ManageSystemException(String message) {
        super(message);
    }

    public ManageSystemException(String message, Throwable cause) {
        super(message, cause);
    }
}
