/*
 * Supplies a SequenceConfigHolder filled with random ids and is registered in the
 * ACQUIRE_CONFIG_GROUP strategy group under the random name. SnowflakeSequenceCrater also creates
 * it directly as a fallback when no other strategy returns a holder.
 */
package com.zennerix.newidea.component.uuid.strategy;

import com.zennerix.newidea.component.annotations.StrategyBean;
import com.zennerix.newidea.component.strategy.IReturnedStrategy;
import com.zennerix.newidea.component.tools.RandomUtils;
import com.zennerix.newidea.component.uuid.config.SequenceConfigHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.zennerix.newidea.component.uuid.constant.SequenceConstant.ACQUIRE_CONFIG_GROUP;
import static com.zennerix.newidea.component.uuid.constant.SequenceConstant.RANDOM_STRATEGY_NAME;

/**
 * Description: 基于随机算法的序列号配置获取策略
 */
@StrategyBean(group = ACQUIRE_CONFIG_GROUP)
public class RandomAcquireConfigStrategy implements IReturnedStrategy<SequenceConfigHolder, Void>
{
    private final static Logger log = LoggerFactory.getLogger(RandomAcquireConfigStrategy.class);
    @Override
    public SequenceConfigHolder execute(Void param)
    {
        // Each call draws fresh values: a data center id from RandomUtils between 0 and 31, and a
        // worker id between 0 and 255. The Void param is ignored.
        SequenceConfigHolder holder = SequenceConfigHolder.builder()
                .dataCenterId(RandomUtils.nextLong(0L, 31L))
                .workerId(RandomUtils.nextLong(0L, 255L))
                .build();
        log.info("ID采用随机生成策略，dataCenterId:{},workerId:{}", holder.getDataCenterId(), holder.getWorkerId());
        return holder;
    }

    @Override
    public String name()
    {
        return RANDOM_STRATEGY_NAME;
    }
}
