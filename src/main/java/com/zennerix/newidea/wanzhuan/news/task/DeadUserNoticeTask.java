/*
 * Runs NewsService.deadUserWakeUp on a cron schedule through the AbstractTask base class, which
 * takes the schedule from this constructor and calls service() when it fires.
 */
package com.zennerix.newidea.wanzhuan.news.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.news.service.NewsService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

//定时推送新闻唤醒用户
@Component
public class DeadUserNoticeTask extends AbstractTask {
    @Resource
    private NewsService newsService;

    public DeadUserNoticeTask() {
        // The cron expression fires at second 0, minute 0 of hours 10, 14 and 21 each day.
        super("用户唤醒（推送新闻）", "push", "0 0 10,14,21 * * ?", "每小时推送一次新闻？？");
    }

    @Override
    protected Message service() {
        newsService.deadUserWakeUp();
        // Reached only if the service call returns; an exception from it propagates out of
        // service().
        return Message.build(true);
    }
}
