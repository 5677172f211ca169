/*
 * Boots the base service with the base profile active and replaces Spring MVC's request mapping
 * with ApiVersionRequestMapping for every handler. Component scanning covers only
 * com.zennerix.foundation and com.zennerix.config, so beans elsewhere must be registered
 * explicitly.
 */
package com.zennerix.foundation.base;

import com.zennerix.newidea.component.mvc.ApiVersionRequestMapping;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcRegistrations;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * Start of the base service: its settings are application-base.yml.
 */
@SpringBootApplication(scanBasePackages = {"com.zennerix.foundation", "com.zennerix.config"})
public class BaseApplication {

    public static void main(String[] args) {
        // Profiles added here are active alongside any profiles set through the arguments.
        new SpringApplicationBuilder(BaseApplication.class).profiles("base").run(args);
    }

    /**
     * {version} paths are mapped by @ApiVersion.
     */
    @Bean
    public WebMvcRegistrations apiVersionRegistrations() {
        return new WebMvcRegistrations() {
            @Override
            public RequestMappingHandlerMapping getRequestMappingHandlerMapping() {
                // Spring Boot takes the handler mapping from this registration and then configures
                // it, so the new instance replaces the default RequestMappingHandlerMapping.
                return new ApiVersionRequestMapping();
            }
        };
    }
}
