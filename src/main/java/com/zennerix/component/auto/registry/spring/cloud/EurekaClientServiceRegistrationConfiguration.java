/*
 * Registers one EurekaClientServiceRegistration bean, built from the application context, the
 * Eureka registration and the ApplicationInfoManager that Spring supplies.
 */
package com.zennerix.component.auto.registry.spring.cloud;

import com.netflix.appinfo.ApplicationInfoManager;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.cloud.netflix.eureka.serviceregistry.EurekaRegistration;

@Configuration
public class EurekaClientServiceRegistrationConfiguration {

    /**
     * Spring resolves all three arguments from the context, so startup fails if no
     * EurekaRegistration or ApplicationInfoManager bean exists.
     */
    @Bean
    public EurekaClientServiceRegistration eurekaClientServiceRegistration(ApplicationContext context,
            EurekaRegistration registration, ApplicationInfoManager applicationInfoManager) {
        return new EurekaClientServiceRegistration(context, registration, applicationInfoManager);
    }
}
