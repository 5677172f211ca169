/*
 * Scheduled job whose cron expression fires every three minutes. Each run asks ActivityService to
 * update waiting activities first and running ones second, passing the matching Activity.STATE
 * constant to each call, and reports success once both calls return.
 */
package com.zennerix.newidea.wanzhuan.activity.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.activity.service.ActivityService;
import com.zennerix.newidea.wanzhuan.activity.vo.Activity;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 定时任务更新活动状态
 */
@Component
public class UpdateActivityStateTask extends AbstractTask {

    @Resource
    private ActivityService activityService;

    public UpdateActivityStateTask() {
        super("定时更新活动状态", "refresh", "0 0/3 * * * ?", "");
    }

    @Override
    protected Message service() {
        activityService.updateWaitActivityState(Activity.STATE.WAITING);
        activityService.updateRunActivityState(Activity.STATE.RUNNING);
        return Message.build(true);
    }
}
