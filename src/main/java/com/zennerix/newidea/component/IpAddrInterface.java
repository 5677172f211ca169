/*
 * Declares one lookup that turns an IP string into an IpAddrDetails result.
 */
package com.zennerix.newidea.component;

import com.zennerix.newidea.component.entity.IpAddrDetails;

public interface IpAddrInterface {

    /**
     * 获取IP相关信息
     */
    IpAddrDetails getIpAddrInfo(String ip);
}
