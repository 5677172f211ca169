/*
 * Daily job that grants pending disciple-of-disciple rewards. It loads WaitReward rows of type
 * ADD_DISCIPLE and checks each one in turn: it skips rows already updated today, reads the
 * configured gold threshold, and loads the related user's daily reward stat. It passes the whole
 * pending reward to WaitRewardService only when that stat's gold reaches the threshold. Errors are
 * logged per record and counted, and any failure marks the returned Message as failed with a
 * summary.
 */
package com.zennerix.newidea.wanzhuan.points.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.activity.enums.TaskTypeEnum;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.points.domain.UserRewardStatMapper;
import com.zennerix.newidea.wanzhuan.points.domain.WaitRewardMapper;
import com.zennerix.newidea.wanzhuan.points.service.WaitRewardService;
import com.zennerix.newidea.wanzhuan.points.vo.UserRewardStat;
import com.zennerix.newidea.wanzhuan.points.vo.WaitReward;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

/**
 * 定时任务：收徒孙奖励
 *
 */
@org.springframework.stereotype.Component
public class GrantAddDiscipleRewardTask extends AbstractTask {

    @Resource
    private WaitRewardService waitRewardService;

    @Resource
    private WaitRewardMapper waitRewardMapper;

    @Resource
    private SysConfigRedis sysConfigRedis;

    @Resource
    private UserRewardStatMapper userRewardStatMapper;

    public GrantAddDiscipleRewardTask() {
        super("定时派发收徒孙奖励", "refresh", "0 30 3 * * ?", "");
    }

    @Override
    protected Message service() {
        Message message = Message.build(true);
        List<WaitReward> waitRewardList = waitRewardMapper.findSelectiveByTaskTyp(TaskTypeEnum.ADD_DISCIPLE.getType());
        // Only null is handled here. An empty list runs the loop zero times and returns success
        // without this log line.
        if (null == waitRewardList) {
            logger.info("今日无收徒孙待派发奖励,日期:" + DateUtils.formatDate(new Date()));
            return message;
        }
        int succeedCnt = 0;
        int failCnt = 0;
        int totalCnt = 0;
        // 一天更新一次, 直接查
        for (WaitReward reward : waitRewardList) {
            try {
                //1.检测是否已经派发
                if(null != reward.getUpdateTime() && org.apache.commons.lang3.time.DateUtils.isSameDay(new Date(),reward.getUpdateTime())) {
                    logger.error("今日已派发收徒孙奖励,taskId=" + reward.getId());
                    continue;
                }
                //2.查询当日收益是否达到派发限制额度
                BigDecimal bdLimit = sysConfigRedis.getBigDecimal("BUSINESS","grant_disciple_reward_limit");
                // relationId is parsed with Long.valueOf, so a non-numeric value throws
                // NumberFormatException and counts as a failure. The stat date comes from
                // DateUtils.addField(now, 5, -1).
                UserRewardStat stat = userRewardStatMapper.selectDailyStat(Long.valueOf(reward.getRelationId()), DateUtils.addField(new Date(),5,-1));
                if(null == stat) {
                    logger.info("今日派发收徒弟奖励,当日未查询到用户统计数据,记录Id ="  + reward.getId());
                    continue;
                }
                // 当天收益达到条件才发放
                if(bdLimit.compareTo(stat.getGoldReward()) > 0) {
                    logger.info("今日派发收徒孙奖励,当日获得金币{" + stat.getGoldReward() + "},未达到派发要求,记录Id ="  + reward.getId());
                    continue;
                }
                // 发放待发奖励(一次性发放全部待发奖励)
                waitRewardService.grantWaitReward(reward,stat.getGoldReward());
                succeedCnt++;
                // totalCnt counts only granted and failed records. Skipped records (already
                // granted, no stat, below limit) appear in none of the counters.
                totalCnt++;
            } catch (Exception e) {
                logger.error("定时派发收徒孙奖励错误,taskId=" + reward.getId(),e);
                failCnt++;
                totalCnt++;
            }
        }
        if(failCnt > 0) {
            String remark = "定时派发徒孙奖励任务:" + totalCnt + ",成功" + succeedCnt + "次,失败" + failCnt + "次";
            message.setSuccess(false).setMessage(remark);
        }
        return message;
    }
}
