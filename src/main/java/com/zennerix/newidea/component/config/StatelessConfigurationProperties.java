/*
 * Carries the JWT secret from Spring configuration, with Lombok generating its getter and setter.
 */
package com.zennerix.newidea.component.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * With no prefix, the root key jwt-token-secret binds here; if it is unset, the field keeps its
 * default.
 */
@ConfigurationProperties
@Data
public class StatelessConfigurationProperties {
    /**
     * jwt 加密密钥
     */
    private String jwtTokenSecret = "<jwt-token-secret>";
}
