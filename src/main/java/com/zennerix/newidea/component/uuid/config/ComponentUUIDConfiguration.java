/*
 * Registers the SnowflakeSequenceCrater bean and also stores it in SequenceHolder's static field,
 * so code outside Spring can reach the same instance.
 */
package com.zennerix.newidea.component.uuid.config;

import com.zennerix.newidea.component.strategy.ReturnedStrategyExecutor;
import com.zennerix.newidea.component.uuid.snowflake.SnowflakeSequenceCrater;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * ID 生成组件：按 component.uuid.acquireConfigStrategy（random、zk）取得 workerId 后生成雪花 ID，
 * 也可通过 SequenceHolder 静态获取
 */
@Configuration
@EnableConfigurationProperties(ComponentUUIDConfigurationProperties.class)
public class ComponentUUIDConfiguration {

    @Bean
    public SnowflakeSequenceCrater snowflakeSequenceCrater(ComponentUUIDConfigurationProperties properties,
                                                           ReturnedStrategyExecutor returnedStrategyExecutor) {
        SnowflakeSequenceCrater sequenceCrater = new SnowflakeSequenceCrater(properties, returnedStrategyExecutor);
        // The assignment happens only when Spring builds this bean, so static callers depend on
        // the bean already existing.
        SequenceHolder.sequenceCreater = sequenceCrater;
        return sequenceCrater;
    }
}
