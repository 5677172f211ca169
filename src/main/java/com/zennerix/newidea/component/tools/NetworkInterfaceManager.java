/*
 * Picks one local IPv4 address when the enum singleton is initialised and keeps it for the life of
 * the JVM. findLocalAddress scans interfaces that are up, not loopback and not virtual. It returns
 * the first site-local address, otherwise the first other usable IPv4 address. Failing that, it
 * uses InetAddress.getLocalHost, and finally 127.0.0.1.
 */
package com.zennerix.newidea.component.tools;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * 本机网卡信息，启动时选定一个对外的IPv4地址（优先内网地址）
 **/
public enum NetworkInterfaceManager {
    INSTANCE;

    private final String localHostAddress;

    NetworkInterfaceManager() {
        this.localHostAddress = findLocalAddress();
    }

    public String getLocalHostAddress() {
        return localHostAddress;
    }

    private static String findLocalAddress() {
        InetAddress candidate = null;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback() || ni.isVirtual()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6, loopback and link-local (169.254.x.x) addresses are skipped.
                    if (!(address instanceof Inet4Address) || address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    // A private-range address such as 10.x, 172.16–31.x or 192.168.x returns at
                    // once. A public address is kept only as the first fallback.
                    if (address.isSiteLocalAddress()) {
                        return address.getHostAddress();
                    }
                    if (candidate == null) {
                        candidate = address;
                    }
                }
            }
        } catch (SocketException ignored) {
            // fall back to the host address below
        }
        if (candidate != null) {
            return candidate.getHostAddress();
        }
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return "127.0.0.1";
        }
    }
}
