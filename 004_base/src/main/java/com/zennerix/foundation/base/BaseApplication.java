package com.zennerix.foundation.base;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;

/**
 * Start of the base service: its settings are application-base.yml.
 */
@SpringBootApplication(scanBasePackages = {"com.zennerix.foundation", "com.zennerix.config"})
public class BaseApplication {

    public static void main(String[] args) {
        new SpringApplicationBuilder(BaseApplication.class).profiles("base").run(args);
    }
}
