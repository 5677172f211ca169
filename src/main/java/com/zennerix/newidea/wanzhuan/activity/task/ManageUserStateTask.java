/*
 * Scheduled job that fires at midnight according to its cron expression and hands all user-state
 * work to InviteRelationService.quartzManageUserState. It reports success once that call returns;
 * if the call throws, service returns no Message.
 */
package com.zennerix.newidea.wanzhuan.activity.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 用户状态更新
 */
@Component
public class ManageUserStateTask extends AbstractTask {
    @Resource
    private InviteRelationService inviteRelationService;

    public ManageUserStateTask() {
        super("用户状态更新", "refresh", "0 0 0 * * ?", "定时更新7天未登录的徒弟的状态");
    }

    @Override
    protected Message service() {
        inviteRelationService.quartzManageUserState();
        return Message.build(true);
    }
}
