/*
 * Generates snowflake-style ids by delegating to one Sequence that init builds from a worker id
 * and a data-center id. Each id is resolved in order: the configuration property, then a JVM
 * system property that overrides it, then a random value if it is still null. init must run before
 * either id method.
 */
package com.zennerix.newidea.component.uuid.impl;

import com.zennerix.newidea.component.tools.RandomUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.uuid.config.ComponentUUIDConfigurationProperties;
import com.zennerix.newidea.component.uuid.snowflake.Sequence;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.NumberUtils;

public class SnowflakeSequenceCreater implements SequenceCreater {
    /**
     * 日志
     */
    private static final Logger log  = LoggerFactory.getLogger(SnowflakeSequenceCreater.class);

    /**
     * Set only by init and null until then, so calling either id method first fails.
     */
    private Sequence sequence;

    public void init(ComponentUUIDConfigurationProperties properties) {
        Long workerId = properties.getWorkId();
        Long dataCenterId = properties.getDataCenterId();
        String configWorkerId = System.getProperty("uuid.workerid");
        if (null != configWorkerId) {
            log.debug("使用系统配置的[uuid.workerid]:[{}]", configWorkerId);
            // Spring's parser rejects a value that is not a valid Long, so init stops before the
            // sequence is built.
            workerId = NumberUtils.parseNumber(configWorkerId, Long.class);
        }
        String configDataCenterId = System.getProperty("uuid.dataCenterId");
        if (null != configDataCenterId) {
            log.debug("使用系统配置的[uuid.dataCenterId]:[{}]", configDataCenterId);
            dataCenterId = NumberUtils.parseNumber(configDataCenterId, Long.class);
        }
        if (workerId == null) {
            workerId = RandomUtils.nextLong(0, 255);
        }
        if (dataCenterId == null) {
            dataCenterId = RandomUtils.nextLong(0, 31);
        }
        log.info("序列创建参数,workerId:{},dataCenterId:{}", workerId, dataCenterId);
        // Each call to init replaces the previous sequence.
        sequence = new Sequence(workerId, dataCenterId);
    }

    @Override
    public Long nextLongId() {
        return sequence.nextId();
    }

    @Override
    public String nextStringId() {
        // Gives the same kind of id as nextLongId, written as a decimal string.
        return sequence.nextId().toString();
    }
}
