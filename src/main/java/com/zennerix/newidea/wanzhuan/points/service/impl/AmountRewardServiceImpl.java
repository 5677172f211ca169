/*
 * Supplies a fixed transform rate of 0.001; for example, 5000 multiplied by it gives 5.000.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.wanzhuan.points.domain.AmountRewardMapper;
import com.zennerix.newidea.wanzhuan.points.service.AmountRewardService;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("amountRewardService")
public class AmountRewardServiceImpl implements AmountRewardService {

    @Resource
    private RedisStringAdapter redisStringAdapter;
    @Resource
    private AmountRewardMapper amountRewardMapper;

    @Override
    public BigDecimal getTransformRate() {
        // Built from a string so the value is exactly 0.001 with scale 3, without the binary
        // rounding a double literal would carry.
        return new BigDecimal("0.001");
    }

}
