/*
 * Spring-managed scheduled task whose run hands all the work to
 * AwardShareRewardService.quartzAwardShareReward and then reports success. The name, cron
 * expression and description reach AbstractTask through the constructor.
 */
package com.zennerix.newidea.wanzhuan.points.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.points.service.AwardShareRewardService;

import javax.annotation.Resource;

/**
 * 分享阅读积分更新定时任务
 *
 */
@org.springframework.stereotype.Component
public class AwardShareRewardTask extends AbstractTask {

    @Resource
    private AwardShareRewardService awardShareRewardService;

    public AwardShareRewardTask() {
        // Runs once a day at 01:00.
        super("分享阅读积分更新", "refresh", "0 0 1 * * ?","每日更新分享或好友阅读的金币到账");
    }

    @Override
    protected Message service() {
        // Success is reported whenever this call returns without throwing.
        awardShareRewardService.quartzAwardShareReward();
        // No result or count from the service call reaches the returned message.
        return Message.build(true);
    }
}
