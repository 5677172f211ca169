/*
 * Looks up location details for an IP address by searching it with a client from IpAddrUtils and
 * parsing the JSON reply into IpAddrDetails.
 */
package com.zennerix.newidea.component.impl;

import com.alibaba.sec.client.FastIPGeoClient;
import com.alibaba.sec.exception.FastIPGeoException;
import com.alibaba.sec.license.exception.LicenseException;
import com.zennerix.newidea.component.IpAddrInterface;
import com.zennerix.newidea.component.JSON;
import com.zennerix.newidea.component.entity.IpAddrDetails;
import com.zennerix.newidea.component.utils.IpAddrUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DescribeIpOnlineService implements IpAddrInterface {

    private static final Logger log = LoggerFactory.getLogger(DescribeIpOnlineService.class);

    @Override
    public IpAddrDetails getIpAddrInfo(String srcIpAddr) {
        // The client is fetched from IpAddrUtils on every call rather than held in a field of this
        // component.
        FastIPGeoClient client = IpAddrUtils.getDefaultAcsClient();
        String searchResponse = null;
        try {
            // 定位ip地址, 返回结果为json字符串
            searchResponse = client.search(srcIpAddr);
            return JSON.parseObject(searchResponse, IpAddrDetails.class);
        }catch (FastIPGeoException |LicenseException e) {
            log.error("阿里解析地址失败ip:{}", srcIpAddr, e);
        }
        // Reached only after one of the two caught exceptions is logged, so callers get null
        // instead of an exception; any other exception still propagates.
        return null;
    }
}
