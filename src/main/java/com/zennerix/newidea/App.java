/*
 * Starts the Spring Boot application with components scanned across com.zennerix (excluding the
 * wanzhuan, common, foundation and config subpackages), MyBatis mappers from two domain packages,
 * Feign clients, scheduling, class-proxied async methods and a default Ribbon client
 * configuration.
 */
package com.zennerix.newidea;

import com.zennerix.newidea.cloud.ribbon.EnvRibbonConfiguration;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.netflix.ribbon.RibbonClients;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Start of the recommendation service: its settings are application-newidea.yml.
 */
@SpringBootApplication
@ComponentScan(basePackages = "com.zennerix",
        excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX, pattern = "com\\.zennerix\\.(newidea\\.wanzhuan|newidea\\.common|foundation|config)\\..*"))
@MapperScan({"com.zennerix.newidea.domain", "com.zennerix.newidea.component.quartz.domain"})
@EnableFeignClients
@EnableScheduling
@EnableAsync(proxyTargetClass = true)
@RibbonClients(defaultConfiguration = EnvRibbonConfiguration.class)
public class App {

    public static void main(String[] args) {
        // Activating the profile here means profile-specific properties load on every start
        // without needing a command-line flag; args still pass through unchanged.
        new SpringApplicationBuilder(App.class).profiles("newidea").run(args);
    }
}
