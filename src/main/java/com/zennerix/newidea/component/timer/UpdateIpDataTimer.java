/*
 * Refreshes the IP data on a schedule by calling the same service method that runs at startup.
 */
package com.zennerix.newidea.component.timer;

import com.zennerix.newidea.component.impl.DescribeIpv4OnlineService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 定时更新阿里云IP库
 */
@Component
@EnableScheduling
public class UpdateIpDataTimer {

    @Autowired
    DescribeIpv4OnlineService describeIpv4OnlineService;

    /**
     * This cron fires at second 0 of minutes 0, 15, 30 and 45 of every hour, for example 10:00:00
     * then 10:15:00.
     */
    @Scheduled(cron="0 0/15 * * * ?")
    public void updateIpData() {
        describeIpv4OnlineService.updateIpData();
    }

}
