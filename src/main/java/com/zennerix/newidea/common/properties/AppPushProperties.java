/*
 * Holds the push service host, id, key and master secret bound from app.push; Lombok generates the
 * accessors.
 */
package com.zennerix.newidea.common.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 个推配置，绑定 app.push 前缀
 */
@Data
@Component
@ConfigurationProperties("app.push")
public class AppPushProperties {

    private String host;

    private String id;

    private String key;

    private String masterSecret;
}
