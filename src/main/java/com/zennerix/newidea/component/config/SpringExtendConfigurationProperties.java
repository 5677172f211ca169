/*
 * Binds settings under the component.spring.extend prefix: a switch that sends event listener
 * calls through the Disruptor executor, and the nested ring buffer and worker pool sizes, whose
 * defaults come from the processor count.
 */
package com.zennerix.newidea.component.config;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;

@NoArgsConstructor
@EqualsAndHashCode
@ToString
@ConfigurationProperties(prefix = "component.spring.extend")
public class SpringExtendConfigurationProperties {
    @Setter
    @Getter
    private boolean enableAsyncEvent = false;
    @Setter
    @Getter
    @NestedConfigurationProperty
    private DisruptorConfig disruptorConfig = new DisruptorConfig();

    @NoArgsConstructor
    @Data
    public static class DisruptorConfig {
        /**
         * Ring buffer slot count, which the Disruptor requires to be a power of two. With 8
         * processors this gives 8192 slots and 8 workers.
         */
        private int coreSize = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1) * 1024;
        /**
         * Number of worker handlers; each queued listener call runs on exactly one of them, so
         * this caps how many listener calls run at once.
         */
        private int workHandleSize = Runtime.getRuntime().availableProcessors();
    }
}
