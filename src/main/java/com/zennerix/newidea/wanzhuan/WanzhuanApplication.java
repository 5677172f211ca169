/*
 * Boots the Spring application with scheduling enabled. It scans components in three packages, and
 * it scans MyBatis mappers in the domain package one level under each wanzhuan subpackage plus the
 * quartz domain.
 */
package com.zennerix.newidea.wanzhuan;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Start of the news-reward app: its settings are application-wanzhuan.yml.
 */
@SpringBootApplication(scanBasePackages = {"com.zennerix.newidea.wanzhuan", "com.zennerix.newidea.common",
        "com.zennerix.newidea.component"})
@MapperScan({"com.zennerix.newidea.wanzhuan.*.domain", "com.zennerix.newidea.component.quartz.domain"})
@EnableScheduling
public class WanzhuanApplication {

    public static void main(String[] args) {
        // The profile is set in code, so a launch with no arguments still runs as wanzhuan; args
        // are passed through for any further options.
        new SpringApplicationBuilder(WanzhuanApplication.class).profiles("wanzhuan").run(args);
    }
}
