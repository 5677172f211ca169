/*
 * Reloads the IP location library from two file paths set in configuration, falling back to
 * ipv4.dat and ipv4.lic.
 */
package com.zennerix.newidea.component.impl;

import com.zennerix.newidea.component.utils.IpAddrUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 阿里云 IPv4 离线库：按配置的数据文件与授权文件（component.ip.dataFilePath、component.ip.licenseFilePath）加载
 */
@Component
public class DescribeIpv4OnlineService {
    private static final Logger log = LoggerFactory.getLogger(DescribeIpv4OnlineService.class);

    @Value("${component.ip.dataFilePath:ipv4.dat}")
    private String dataFilePath;

    @Value("${component.ip.licenseFilePath:ipv4.lic}")
    private String licenseFilePath;

    public void updateIpData() {
        // The log line comes after the reload, so it is only written when IpAddrUtils.reload
        // returns without throwing.
        IpAddrUtils.reload(dataFilePath, licenseFilePath);
        log.info("加载IP库数据，数据文件：{}，授权文件：{}", dataFilePath, licenseFilePath);
    }
}
