package com.zennerix.component.auto.registry.spring.cloud;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Bound from component.spring.cloud.service-registry.*; binding uses the Lombok-generated setters,
 * and the wait defaults to 30 seconds.
 */
@Component
@ConfigurationProperties("component.spring.cloud.service-registry")
@Data
public class EurekaClientServiceRegistryProperties {

    /**
     * The number of seconds waiting to continue after changing the status of Eureka Client to OUT_OF_SERVICE
     */
    private long afterOutOfServiceWaitTimeSecond = 30;

}
