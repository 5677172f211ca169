/*
 * Generates snowflake-style ids through a Sequence that is built only when Spring Boot calls run
 * as an ApplicationRunner at startup. run asks the strategy executor for a SequenceConfigHolder
 * from the strategy named in the properties and falls back to the random strategy. It then lets a
 * configured data center id, and after that JVM system properties, override the ids. nextLongId
 * and nextStringId both draw from that one Sequence, so they can be used only after run has
 * finished.
 */
package com.zennerix.newidea.component.uuid.snowflake;

import com.zennerix.newidea.component.strategy.ReturnedStrategyExecutor;
import com.zennerix.newidea.component.tools.NetworkInterfaceManager;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.uuid.config.ComponentUUIDConfigurationProperties;
import com.zennerix.newidea.component.uuid.config.SequenceConfigHolder;
import com.zennerix.newidea.component.uuid.strategy.RandomAcquireConfigStrategy;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.util.NumberUtils;

import static com.zennerix.newidea.component.uuid.constant.SequenceConstant.ACQUIRE_CONFIG_GROUP;
import static com.zennerix.newidea.component.uuid.constant.SequenceConstant.PROP_DATA_CENTER_ID;
import static com.zennerix.newidea.component.uuid.constant.SequenceConstant.PROP_WORKER_ID;

/**
 * Description: 基于雪花算法的序列号生成器，
 * 应用启动时通过配置获取策略确定workerId与dataCenterId，系统属性可覆盖其值。
 */
public class SnowflakeSequenceCrater implements SequenceCreater, ApplicationRunner
{
    private final static Logger log = LoggerFactory.getLogger(SnowflakeSequenceCrater.class);
    /**
     * Stays null until run assigns it, and the id methods dereference it directly.
     */
    private Sequence sequence;
    private ComponentUUIDConfigurationProperties properties;
    private ReturnedStrategyExecutor returnedStrategyExecutor;

    public SnowflakeSequenceCrater(
            ComponentUUIDConfigurationProperties properties,
            ReturnedStrategyExecutor returnedStrategyExecutor)
    {
        this.properties = properties;
        this.returnedStrategyExecutor = returnedStrategyExecutor;
    }

    @Override
    public Long nextLongId()
    {
        return sequence.nextId();
    }

    @Override
    public String nextStringId()
    {
        return sequence.nextId().toString();
    }

    @Override
    public void run(ApplicationArguments args)
    {
        //调用策略，从各种渠道获取配置项
        SequenceConfigHolder acquire = Objects.isNull(returnedStrategyExecutor) ? null :
                returnedStrategyExecutor.execute(ACQUIRE_CONFIG_GROUP, properties.getAcquireConfigStrategy(), null);

        // A missing executor and a null strategy result both land here, so a holder is present
        // before its ids are read.
        if (null == acquire)
        {
            acquire = new RandomAcquireConfigStrategy().execute(null);
        }
        Long workerId = acquire.getWorkerId();
        Long dataCenterId = acquire.getDataCenterId();

        //使用原始配置
        if (null != properties.getDataCenterId())
        {
            // A data center id set in the properties beats the strategy's value, but the system
            // property checked below can still override it.
            dataCenterId = properties.getDataCenterId();
        }

        // System properties are applied last. For example, -Dcomponent.uuid.workerid=7 replaces
        // whatever worker id the strategy picked. A non-numeric value makes parseNumber throw, so
        // run fails.
        String configWorkerId = System.getProperty(PROP_WORKER_ID);
        if (null != configWorkerId)
        {
            log.debug("使用系统配置的[{}]:[{}]", PROP_WORKER_ID, configWorkerId);
            workerId = NumberUtils.parseNumber(configWorkerId, Long.class);
        }
        String configDataCenterId = System.getProperty(PROP_DATA_CENTER_ID);
        if (null != configDataCenterId)
        {
            log.debug("使用系统配置的[{}]:[{}]", PROP_DATA_CENTER_ID, configDataCenterId);
            dataCenterId = NumberUtils.parseNumber(configDataCenterId, Long.class);
        }

        log.info("ID生成配置，serverName:[{}],ip:[{}],port:[{}],dataCenterId:[{}],workerId:[{}]",
                    properties.getLeafName(), NetworkInterfaceManager.INSTANCE.getLocalHostAddress(),
                    properties.getLeafPort(), dataCenterId, workerId);
        // Built only after every override has been applied, so the ids logged just above are the
        // ones this Sequence uses.
        sequence = new Sequence(workerId, dataCenterId);
        sequence.setClock(true);
    }
}
