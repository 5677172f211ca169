/*
 * Spring configuration class whose only effect is to register StatelessConfigurationProperties as
 * a bean bound from application properties.
 */
package com.zennerix.newidea.component.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({StatelessConfigurationProperties.class})
public class StatelessAutoConfiguration {

}
