/*
 * Binds PaymentProperties, builds a PaymentMchConfigContext from them and passes that context to a
 * PaymentConfigChangeListener. Spring's parameter injection creates the context before the
 * listener. The whole configuration is processed after WechatAutoConfiguration.
 */
package com.zennerix.newidea.component.payment.config;

import com.zennerix.newidea.component.payment.listener.PaymentConfigChangeListener;
import com.zennerix.newidea.component.wechat.config.WechatAutoConfiguration;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({PaymentProperties.class})
@AutoConfigureAfter({WechatAutoConfiguration.class})
public class PaymentAutoConfiguration {

    @Bean
    public PaymentMchConfigContext context(PaymentProperties properties) {
        // The constructor runs refresh(false), so every client is built as soon as this bean is
        // created.
        return new PaymentMchConfigContext(properties);
    }

    @Bean
    public PaymentConfigChangeListener listener(PaymentMchConfigContext context) {
        return new PaymentConfigChangeListener(context);
    }
}
