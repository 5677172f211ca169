/*
 * Static holder for one FastIPGeoClient. reload builds a new client from the given files and
 * replaces the old one.
 */
package com.zennerix.newidea.component.utils;

import com.alibaba.sec.client.FastIPGeoClient;

/**
 * 持有当前加载的阿里云离线 IP 库客户端
 */
public class IpAddrUtils {

    /**
     * Declared volatile so other threads see a reloaded client. It is null until reload has run.
     */
    private static volatile FastIPGeoClient defaultAcsClient;

    private IpAddrUtils() {
    }

    /**
     * 按数据文件与授权文件重新加载客户端
     */
    public static void reload(String dataFilePath, String licenseFilePath) {
        defaultAcsClient = new FastIPGeoClient(dataFilePath, licenseFilePath);
    }

    public static FastIPGeoClient getDefaultAcsClient() {
        return defaultAcsClient;
    }
}
