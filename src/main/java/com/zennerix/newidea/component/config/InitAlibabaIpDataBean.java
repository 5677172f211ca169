/*
 * Refreshes the IP data once at startup: Spring Boot calls run after the context is ready, and run
 * passes the call to the injected service.
 */
package com.zennerix.newidea.component.config;

import com.zennerix.newidea.component.impl.DescribeIpv4OnlineService;

import lombok.Data;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

/**
 * 初始化阿里云Ip数据
 */
@Data
@Component
public class InitAlibabaIpDataBean implements ApplicationRunner {

    @Autowired
    DescribeIpv4OnlineService describeIpv4OnlineService;

    @Override
    public void run(ApplicationArguments args) throws Exception {
        // An exception thrown here leaves run, and Spring Boot then treats startup as failed.
        describeIpv4OnlineService.updateIpData();
    }

}
