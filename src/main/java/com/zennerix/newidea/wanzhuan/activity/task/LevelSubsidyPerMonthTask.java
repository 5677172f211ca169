/*
 * Scheduled job that pays level subsidies: it asks UserService for the users due a subsidy and
 * grants each one through MissionService in turn, then reports a single Message. Each user's
 * exception is caught, logged and counted, so the remaining users are still processed.
 */
package com.zennerix.newidea.wanzhuan.activity.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.activity.service.MissionService;
import com.zennerix.newidea.wanzhuan.security.model.User;
import com.zennerix.newidea.wanzhuan.security.service.UserService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 每月等级补贴
 */
@Component
public class LevelSubsidyPerMonthTask extends AbstractTask {
    @Resource
    private MissionService missionService;
    @Resource
    private UserService userService;

    public LevelSubsidyPerMonthTask() {
        super("定时等级奖励", "refresh", "0 0 1 * * ?", "每月的等级补贴");
    }

    @Override
    protected Message service() {
        Message message = Message.build(true);
        List<User> userList = userService.listSubsidyUser();
        if (userList != null && !userList.isEmpty()) {
            int succeed = 0, fail = 0, total = 0;
            for (User user : userList) {
                total++;
                try {
                    missionService.grantLevelSubsidy(user);
                    succeed++;
                } catch (Exception e) {
                    logger.error("gold convert to coin error:", e);
                    fail++;
                }
            }
            // Only a non-zero failure count turns the result into a failure. For example, 10 users
            // with 2 exceptions give 每月用户等级金币补贴任务:10,成功8次,失败2次.
            if (fail > 0) {
                String remark = "每月用户等级金币补贴任务:" + total + ",成功" + succeed + "次,失败" + fail + "次";
                return message.setMessage(remark).setSuccess(false);
            }
        }
        // A null or empty user list falls through to here as success with no message text.
        return message;
    }
}
