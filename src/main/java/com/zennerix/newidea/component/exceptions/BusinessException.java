/*
 * Unchecked exception whose message falls back to a fixed default message when the given one is
 * missing or blank.
 */
package com.zennerix.newidea.component.exceptions;

import com.zennerix.newidea.component.tools.StringUtils;

/*
 * 业务异常
 */
public class BusinessException extends RuntimeException {

    private static String defaultMsg = "业务异常";

    public BusinessException() {
        super(defaultMsg);
    }

    public BusinessException(String message) {
        super(StringUtils.isBlank(message)?defaultMsg:message);
    }

}
