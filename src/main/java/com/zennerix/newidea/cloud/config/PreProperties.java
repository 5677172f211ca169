/*
 * Holds the biz.enablePreEnv flag bound from Spring configuration; it stays null when unset, which
 * the routing rule treats as false.
 */
package com.zennerix.newidea.cloud.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "biz")
public class PreProperties {

    private Boolean enablePreEnv;

    public Boolean getEnablePreEnv() {
        return enablePreEnv;
    }

    public void setEnablePreEnv(Boolean enablePreEnv) {
        this.enablePreEnv = enablePreEnv;
    }
}
