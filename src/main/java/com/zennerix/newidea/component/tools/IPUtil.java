/*
 * Returns the address NetworkInterfaceManager chose when it was initialised. It is not looked up
 * again on each call.
 */
package com.zennerix.newidea.component.tools;

/**
 * IP工具类
 **/
public final class IPUtil {

    /**
     * 本机的真实IP（非回环的网卡地址）
     */
    public static String getLocalRealIp() {
        return NetworkInterfaceManager.INSTANCE.getLocalHostAddress();
    }

    private IPUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
