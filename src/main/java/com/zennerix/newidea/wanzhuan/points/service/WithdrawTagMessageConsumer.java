/*
 * Processes "wd" withdrawal messages whose body is a withdrawal order ID. It loads the order,
 * requires state 6 (waiting to withdraw), and hands the order to the WithdrawChannelService
 * registered for its pay channel. Channel services must be added through register, keyed by their
 * getType, before messages for that channel arrive. A per-order failure counter in the Redis hash
 * WITHDRAW_FAILED_COUNT limits retries. On the fifth ReconsumeLater, the order goes to
 * withdrawFailResolve and the message is committed.
 */
package com.zennerix.newidea.wanzhuan.points.service;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;
import com.zennerix.newidea.component.log.LogMarker;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.NumberUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.service.TagMessageConsumer;
import com.zennerix.newidea.wanzhuan.points.domain.WithdrawFlowMapper;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.google.common.collect.Maps;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WithdrawTagMessageConsumer implements TagMessageConsumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(WithdrawTagMessageConsumer.class);

    private WithdrawFlowMapper withdrawFlowMapper;

    /**
     * Keyed by pay channel type. Registering a second service with the same type replaces the
     * first.
     */
    private Map<Long, WithdrawChannelService> serviceMap = Maps.newHashMap();

    private RedisHashMapAdapter redisHashMapAdapter;

    private WithdrawService withdrawService;

    @Autowired
    public WithdrawTagMessageConsumer(WithdrawFlowMapper withdrawFlowMapper, RedisHashMapAdapter redisHashMapAdapter, WithdrawService withdrawService) {
        this.withdrawFlowMapper = withdrawFlowMapper;
        this.redisHashMapAdapter = redisHashMapAdapter;
        this.withdrawService = withdrawService;
    }

    public void register(WithdrawChannelService service) {
        serviceMap.put(service.getType(), service);
    }

    @Override
    public boolean support(String tag) {
        return "wd".equals(tag);
    }

    @Override
    public Action consume(Message message, ConsumeContext context) {
        String orderIdStr = new String(message.getBody());
        LOGGER.debug(LogMarker.BIZ, "提现消息消费，消息内容为：[{}],消息内容为：[{}]", orderIdStr, message);
        // Blank bodies, and IDs with no matching order, are committed so that they are not
        // redelivered.
        if (StringUtils.isBlank(orderIdStr)) {
            return Action.CommitMessage;
        }
        Long orderId = NumberUtils.parseToLong(orderIdStr);
        WithdrawFlow withdrawFlow = withdrawFlowMapper.selectByPrimaryKey(orderId);
        if (null == withdrawFlow) {
            return Action.CommitMessage;
        }
        // 6：等待提现
        if (6 != withdrawFlow.getState().byteValue()) {
            LOGGER.warn(LogMarker.BIZ, "提现订单[{}]不处于等待提现状态，不进行消费", orderIdStr);
            return Action.ReconsumeLater;
        }
        WithdrawChannelService service = serviceMap.get(withdrawFlow.getPayChannel());
        if (null != service) {
            Action result = serviceMap.get(withdrawFlow.getPayChannel()).executeWithdraw(withdrawFlow);
            if (Action.ReconsumeLater.equals(result)) {
                Long failedCount = redisHashMapAdapter.increment(RedisConfig.WITHDRAW_FAILED_COUNT, orderIdStr, 1);
                // The counter becomes 1 on the first failure. When it reaches 5, the order is
                // marked failed and the message is committed, which ends retries.
                if (failedCount >= 5) {
                    withdrawService.withdrawFailResolve(withdrawFlow, "多次提现，仍然失败");
                    return Action.CommitMessage;
                }
                return result;
            }
            // Any result other than ReconsumeLater clears the counter, so a later failure of the
            // same order starts counting from 1 again.
            redisHashMapAdapter.remove(RedisConfig.WITHDRAW_FAILED_COUNT, orderIdStr);
            return result;
        }
        // An order whose pay channel has no registered service is committed without any withdrawal
        // being attempted.
        return Action.CommitMessage;
    }
}
