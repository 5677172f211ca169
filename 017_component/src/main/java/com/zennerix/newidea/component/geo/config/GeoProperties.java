/*
 * Spring Boot fills this bean through its setters from properties under the thirdparty.config.map
 * prefix.
 */
package com.zennerix.newidea.component.geo.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties("thirdparty.config.map")
public class GeoProperties {

    /**
     * Both fields stay null when their properties are absent, so callers get null from the
     * getters.
     */
    private String key;

    private String geoUrl;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getGeoUrl() {
        return geoUrl;
    }

    public void setGeoUrl(String geoUrl) {
        this.geoUrl = geoUrl;
    }
}
