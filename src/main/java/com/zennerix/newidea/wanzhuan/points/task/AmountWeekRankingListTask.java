/*
 * Scheduled task that has UserAmountService rebuild the current week's change (零钱) ranking list
 * and reports success once that call returns.
 */
package com.zennerix.newidea.wanzhuan.points.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.points.service.UserAmountService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 本周零钱排行榜，定时任务
 **/
@Component
public class AmountWeekRankingListTask extends AbstractTask {
    @Resource
    private UserAmountService userAmountService;

    public AmountWeekRankingListTask() {
        // Read as a Quartz-style cron expression, "0 0/10 * * * ?" fires at second 0 of every
        // tenth minute.
        super("计算本周用户零钱排行榜", "calculate", "0 0/10 * * * ?", "");
    }

    @Override
    protected Message service() {
        // The result is ignored. Any exception escapes service(), so no failed Message is built
        // here.
        userAmountService.getWeekRankingList();
        return Message.build(true);
    }

}
