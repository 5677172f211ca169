/*
 * Consumes "rp_effective" messages whose body is a user ID, finds the user who invited that user,
 * and pays the inviter gold for each red-packet tier that RedPacketLevelConfig.match accepts for
 * the inviter's effective invite count. The level passed to match is read from a Redis hash under
 * RED_PACKET_LEVEL_KEY, keyed by inviter ID. The same entry is overwritten with the count of the
 * first tier matched in a run. Payment goes through PayFlowService, and only that first matched
 * tier sends a push and a saved message.
 */
package com.zennerix.newidea.wanzhuan.points.service;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;
import com.zennerix.newidea.component.log.LogMarker;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.NumberUtils;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.enums.MessageEnum;
import com.zennerix.newidea.wanzhuan.base.enums.TemplateTypeEnum;
import com.zennerix.newidea.wanzhuan.base.service.PushMessageService;
import com.zennerix.newidea.wanzhuan.base.service.TagMessageConsumer;
import com.zennerix.newidea.wanzhuan.base.vo.PushMessage;
import com.zennerix.newidea.wanzhuan.base.vo.PushPayloadInfo;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.points.vo.RedPacketLevelConfig;
import com.zennerix.newidea.wanzhuan.security.service.RegSourceService;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RedPacketInviteMessageConsumer extends BaseService implements TagMessageConsumer {

    private RegSourceService regSourceService;

    private PayFlowService payFlowService;

    private RedisHashMapAdapter redisHashMapAdapter;

    private PushMessageService pushMessageService;

    private RedpacketLevelService redpacketLevelService;

    @Autowired
    public RedPacketInviteMessageConsumer(RegSourceService regSourceService, PayFlowService payFlowService, RedisHashMapAdapter redisHashMapAdapter, PushMessageService pushMessageService, RedpacketLevelService redpacketLevelService) {
        this.regSourceService = regSourceService;
        this.payFlowService = payFlowService;
        this.redisHashMapAdapter = redisHashMapAdapter;
        this.pushMessageService = pushMessageService;
        this.redpacketLevelService = redpacketLevelService;
    }

    @Override
    public boolean support(String tag) {
        return "rp_effective".equals(tag);
    }

    @Override
    public Action consume(Message message, ConsumeContext context) {
        // The body bytes are decoded with the platform default charset and parsed as the invited
        // user's ID.
        String userId = new String(message.getBody());
        Long inviteUserId = regSourceService.getInviteUserId(NumberUtils.parseToLong(userId));
        int inviteCount = regSourceService.getEffectiveInviteCount(inviteUserId, (byte) 1);
        sendReward(inviteUserId, inviteCount);
        // The message is committed whether or not any tier matched. Exceptions thrown by the calls
        // above propagate instead.
        return Action.CommitMessage;
    }


    /**
     * 发放红包，逻辑如下：
     * 1、首先，查询用户现在的等级（邀请人数），并获取相应的邀请人数的多档发放奖励配置
     * 2、如果相应的档查询不到，则跳过
     * 3、如果相应的档查询到，则发放该档的红包金币，并且在通知redis，不重复通知
     *
     * @param userId      用户ID
     * @param inviteCount 用户的邀请人数
     */
    private void sendReward(Long userId, int inviteCount) {
        //获取用户的档次
        int userLevel = getUserRewardLevel(userId);
        // Guards the notification step. When several tiers match in one run, every one is paid,
        // but only the first in rewardLevel order writes the Redis level and sends the push.
        boolean pushMsg = false;
        for (RedPacketLevelConfig config : redpacketLevelService.rewardLevel()) {
            if (config.match(inviteCount, userLevel)) {
                // Each matching tier gets its own pay flow for the inviter, tagged with the
                // red-package-level task type.
                PayFlow payFlow = PayFlow.initPayFlow(userId, TaskTypeEnum.RED_PACKAGE_LEVEL.getType(), (byte) 10, userId.toString());
                payFlowService.modifyAccountFlowAndStatByGold(payFlow, new BigDecimal(config.getGold()), false);
                logger.debug(LogMarker.BIZ, "给用户[{}]发放[{}]阶段的奖励[{}]", userId, config.getCount(), config.getGold());
                if (!pushMsg) {
                    // Stores the tier's count, for example 5 for a 5-invite tier. Later runs read
                    // it back as userLevel and pass it to match.
                    redisHashMapAdapter.put(RedisConfig.RED_PACKET_LEVEL_KEY, userId.toString(), config.getCount());
                    pushMessage(config, userId);
                }
                pushMsg = true;
            }
        }
    }

    private void pushMessage(RedPacketLevelConfig config, Long userId) {
        //推送邀请信息
        PushPayloadInfo info = PushPayloadInfo.build(MessageEnum.RED_PACKET_AWARD)
                .addExtend("count", config.getCount()).addExtend("gold", config.getGold());
        PushMessage message = PushMessage.build(null, null).setType(TemplateTypeEnum.TRANSMISSION).setPayloadInfo(info);
        pushMessageService.push(message);
        // The saved message is addressed to the inviter, and its text embeds the tier's count and
        // gold.
        pushMessageService.saveMesg(MessageEnum.RED_PACKET_AWARD, "红包收徒奖励", "恭喜您收徒人数达到"+config.getCount() + ",获得奖励" + config.getGold() + "金币。", userId);
    }


    private int getUserRewardLevel(Long userId) {
        // A missing hash entry yields level 0, meaning no tier has been recorded for this user
        // yet.
        Integer userLevel = (Integer) redisHashMapAdapter.get(RedisConfig.RED_PACKET_LEVEL_KEY, userId.toString());
        return userLevel == null ? 0 : userLevel;
    }
}
