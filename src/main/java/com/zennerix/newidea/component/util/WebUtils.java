/*
 * Delegates to the tools WebUtils, so both classes resolve the client IP the same way.
 */
package com.zennerix.newidea.component.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Web请求相关工具类
 */
public final class WebUtils {

    /**
     * 获取请求的客户端真实IP
     */
    public static String getIpAddr(HttpServletRequest request) {
        return com.zennerix.newidea.component.tools.WebUtils.getIpAddr(request);
    }

    private WebUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
