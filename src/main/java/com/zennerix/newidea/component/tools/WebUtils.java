/*
 * Resolves the client IP from proxy headers, falling back to the socket address.
 */
package com.zennerix.newidea.component.tools;

import javax.servlet.http.HttpServletRequest;

/**
 * Web请求相关工具类
 **/
public final class WebUtils {

    private static final String UNKNOWN = "unknown";

    private static final String[] IP_HEADERS = {"X-Forwarded-For", "X-Real-IP", "Proxy-Client-IP", "WL-Proxy-Client-IP"};

    /**
     * 获取请求的客户端真实IP，经过多级代理时取第一个
     */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = null;
        // Headers are checked in order, and the first non-blank value other than unknown wins. If
        // every header fails, ip keeps the last header's value, which the next check then
        // replaces.
        for (String header : IP_HEADERS) {
            ip = request.getHeader(header);
            if (StringUtils.isNotBlank(ip) && !UNKNOWN.equalsIgnoreCase(ip)) {
                break;
            }
        }
        if (StringUtils.isBlank(ip) || UNKNOWN.equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }
        int index = ip == null ? -1 : ip.indexOf(',');
        return index > 0 ? ip.substring(0, index).trim() : ip;
    }

    /**
     * 本机的真实IP
     */
    public static String getLocalRealIp() {
        return IPUtil.getLocalRealIp();
    }

    private WebUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
