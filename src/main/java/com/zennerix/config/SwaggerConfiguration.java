/*
 * Registers two springfox Docket beans, one per API group. Each is built by a fluent builder from
 * an inherited method, exposeApi or exposeManageApi. The builder is given a module name, author,
 * version and package to scan, and build() then yields the Docket.
 */
package com.zennerix.config;

import com.github.xiaoymin.swaggerbootstrapui.annotations.EnableSwaggerBootstrapUI;
import com.zennerix.newidea.component.config.ExposeSwaggerApiConfiguration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * The groups are built through the exposing builder, which also lists them at /expose/swagger/fetch. Each Docket
 * keeps only the responses the controllers declare, not springfox's built-in default status messages.
 */
@Configuration
@EnableSwagger2
@EnableSwaggerBootstrapUI
public class SwaggerConfiguration extends ExposeSwaggerApiConfiguration {

    /**
     * Falls back to 1.1.0 when swagger.api.version is unset, and both groups report this same
     * value.
     */
    @Value("${swagger.api.version:1.1.0}")
    private String version;


    @Bean
    public Docket baseApiDocket() {
        // Scans only the base.api package, so controllers outside it stay out of this group.
        return exposeApi()
                .moduleName("1.应用基础信息接口")
                .author("Sample Maintainer")
                .authorEmail("maintainer@mail.example")
                .version(version)
                .scanPackage("com.zennerix.foundation.base.api")
                .build();
    }

    @Bean
    public Docket baseManageDocket() {
        // Uses the manage builder and the base.manage package, keeping management endpoints in a
        // group of their own.
        return exposeManageApi()
                .moduleName("1.应用基础信息管理接口")
                .author("Sample Maintainer")
                .authorEmail("maintainer@mail.example")
                .version(version)
                .scanPackage("com.zennerix.foundation.base.manage")
                .build();
    }
}
