/*
 * Pays pending recruit rewards once a day. The run fetches the records of type ADD_RECRUIT and
 * passes over any already updated today. For each other record it compares the related user's
 * tribute, from the stat row for a date built with Calendar field 5 and amount -1, against the
 * grant_apprentice_reward_limit config value. Records that meet the limit are granted through
 * WaitRewardService. Each record's exceptions are caught, and a single failure is enough to mark
 * the run unsuccessful with a count summary.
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
 * 收徒弟奖励
 *
 */
@org.springframework.stereotype.Component
public class GrantAddRecruitRewardTask extends AbstractTask {

    @Resource
    private WaitRewardService waitRewardService;

    @Resource
    private WaitRewardMapper waitRewardMapper;

    /**
     * grant_apprentice_reward_limit is read from here once per record that passes the same-day
     * check, not once per run.
     */
    @Resource
    private SysConfigRedis sysConfigRedis;

    @Resource
    private UserRewardStatMapper userRewardStatMapper;

    public GrantAddRecruitRewardTask() {
        // Runs daily at 03:00, between the first-recruit task at 02:30 and the disciple task at
        // 03:30.
        super("定时派发收徒弟奖励", "refresh", "0 0 3 * * ?", "");
    }

    @Override
    protected Message service() {
        Message message = Message.build(true);
        List<WaitReward> waitRewardList = waitRewardMapper.findSelectiveByTaskTyp(TaskTypeEnum.ADD_RECRUIT.getType());
        // Only a null list returns early. An empty list runs the loop zero times and also reports
        // success.
        if (null == waitRewardList) {
            logger.info("今日无收徒弟待派发奖励,日期:" + DateUtils.formatDate(new Date()));
            return message;
        }
        // Records skipped by the checks below are counted in none of succeedCnt, failCnt or
        // totalCnt.
        int succeedCnt = 0;
        int failCnt = 0;
        int totalCnt = 0;
        for (WaitReward reward : waitRewardList) {
            try {
                //1.检测是否已经派发
                if(null != reward.getUpdateTime() && org.apache.commons.lang3.time.DateUtils.isSameDay(new Date(),reward.getUpdateTime())) {
                    logger.error("今日已派发收徒弟奖励,taskId=" + reward.getId());
                    continue;
                }
                //2.查询当日收益是否达到进贡金币数
                BigDecimal bdLimit = sysConfigRedis.getBigDecimal("BUSINESS","grant_apprentice_reward_limit");
                // A relationId that cannot become a Long, or a failing query, throws into the
                // catch and is counted as a failure.
                UserRewardStat stat = userRewardStatMapper.selectDailyStat(Long.valueOf(reward.getRelationId()), DateUtils.addField(new Date(),5,-1));
                // Without a stat row, no grant is made for this record in this run.
                if(null == stat) {
                    logger.info("今日派发收徒弟奖励,当日未查询到用户统计数据,记录Id ="  + reward.getId());
                    continue;
                }
                // 当天收益达到条件才发放
                if(bdLimit.compareTo(stat.getTribute()) > 0) {
                    // Skips when the limit exceeds tribute, so equality passes: with a limit of
                    // 50, a tribute of 50 is granted and 49 is skipped. A null on either side
                    // throws and counts as a failure.
                    logger.info("今日派发收徒弟奖励,当日进贡金币{" + stat.getTribute() + "},未达到派发要求,记录Id ="  + reward.getId());
                    continue;
                }
                // 发放待发奖励(一次性发放全部待发奖励)
                waitRewardService.grantWaitReward(reward,stat.getTribute());
                succeedCnt++;
                totalCnt++;
            } catch (Exception e) {
                // Only the record id is logged; the exception itself is not passed to the logger.
                logger.error("定时派发收徒弟奖励错误,taskId=" + reward.getId());
                failCnt++;
                totalCnt++;
            }
        }
        if(failCnt > 0) {
            // A run where every record is skipped or granted leaves failCnt at 0 and keeps the
            // default success message.
            String remark = "定时派发收徒弟奖励任务:" + totalCnt + ",成功" + succeedCnt + "次,失败" + failCnt + "次";
            message.setMessage(remark).setSuccess(false);
        }
        return message;
    }
}
