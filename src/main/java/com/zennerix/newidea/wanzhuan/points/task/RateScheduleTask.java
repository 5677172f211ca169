/*
 * Nightly task that derives the gold-to-change transform rate from today's reward statistics. When
 * today's gold total is non-zero, the rate (money divided by gold) goes into a date-stamped Redis
 * key, the shared TRANSFORM_RATE key and the current AmountReward row. Separately, if no
 * AmountReward row is found for the current time, it inserts one dated tomorrow holding today's
 * money total.
 */
package com.zennerix.newidea.wanzhuan.points.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.points.domain.AmountRewardMapper;
import com.zennerix.newidea.wanzhuan.points.domain.UserRewardStatMapper;
import com.zennerix.newidea.wanzhuan.points.vo.AmountReward;
import com.zennerix.newidea.wanzhuan.points.vo.RateDarilyBto;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import javax.annotation.Resource;

import org.springframework.util.ObjectUtils;

/**
 * 定时计算汇率
 */
@org.springframework.stereotype.Component
public class RateScheduleTask extends AbstractTask {
    @Resource
    private AmountRewardMapper amountRewardMapper;
    @Resource
    private UserRewardStatMapper userRewardStatMapper;
    @Resource
    private RedisStringAdapter redisStringAdapter;
    @Resource
    private SysConfigRedis sysConfigRedis;

    public RateScheduleTask(){
        // "0 50 23 * * ?" fires daily at 23:50, shortly before the day's statistics close.
        super("定时计算汇率", "calculate", "0 50 23 * * ?", "");
    }

    @Override
    protected Message service() {
        RateDarilyBto rateDarilyBto = userRewardStatMapper.selectByNow();
        // A zero gold total is excluded to avoid division by zero. A missing stats row is excluded
        // too, and in either case the rate is left unchanged.
        if(!ObjectUtils.isEmpty(rateDarilyBto) && BigDecimal.ZERO.compareTo(rateDarilyBto.getGold()) != 0){
            // Four decimals, truncated. Money 50 over gold 120000 is 0.000416…, which is stored as
            // 0.0004.
            BigDecimal rate=rateDarilyBto.getMoney().divide(rateDarilyBto.getGold(),4,BigDecimal.ROUND_DOWN);
            String key = "transform_rate:" + DateUtils.formatDate(new Date());
            // 259200 is 3 × 86400, so the dated copy lives three days if the adapter counts in
            // seconds.
            redisStringAdapter.set(RedisKeyGenerator.build(key),rate.toString(),259200L);
            redisStringAdapter.set(RedisConfig.TRANSFORM_RATE,rate);
            AmountReward update=new AmountReward();
            update.setRate(rate);
            amountRewardMapper.updateByTime(update);
        }
        // This check runs whether or not a rate was computed above.
        AmountReward amountReward=amountRewardMapper.selectByTime();
        if(ObjectUtils.isEmpty(amountReward)) {
            //插入新的
            Date date=new Date();
            date=getNextDay(date);
            AmountReward insert = new AmountReward(rateDarilyBto.getMoney(),date);
            amountRewardMapper.insertSelective(insert);
        }
        return null;
    }

    /**
     * Calendar.add on DAY_OF_MONTH rolls over month and year ends, so the last day of a month
     * yields the first of the next.
     */
    private  Date getNextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        date = calendar.getTime();
        return date;
    }
}
