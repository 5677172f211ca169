/*
 * Spring bean holding the key, geoUrl and regeoUrl settings, bound from the thirdparty.config.map
 * prefix through setters that Lombok generates.
 */
package com.zennerix.newidea.component.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * geo properties
  *
  */
@Component
@ConfigurationProperties("thirdparty.config.map")
@Data
public class GeoProperties {
    private String key;
    private String geoUrl;
    private String regeoUrl;
}
