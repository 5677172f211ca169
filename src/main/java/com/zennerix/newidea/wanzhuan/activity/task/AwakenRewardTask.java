/*
 * Scheduled job that grants awaken rewards: it loads the invite relations whose rewards are still
 * unclaimed from the mapper, then passes each one to the service to grant, and folds the outcome
 * into one Message. A relation that throws is logged and counted, and the loop goes on with the
 * rest.
 */
package com.zennerix.newidea.wanzhuan.activity.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.activity.domain.InviteRelationMapper;
import com.zennerix.newidea.wanzhuan.activity.model.InviteRelation;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 分发唤醒徒儿奖励
 */
@Component
public class AwakenRewardTask extends AbstractTask {
    @Resource
    private InviteRelationService inviteRelationService;
    @Resource
    private InviteRelationMapper inviteRelationMapper;

    @Autowired
    public AwakenRewardTask() {
        // The third argument has Quartz cron form and fires at 04:20:00 every day.
        super("分发唤醒徒儿奖励", "refresh", "0 20 4 * * ?", "分发唤醒徒儿奖励");
    }

    @Override
    protected Message service() {
        Message message = Message.build(true);
        // 获取唤醒任务未领取奖励列表
        List<InviteRelation> unRewardList = inviteRelationMapper.listUnClearReward();
        if (unRewardList != null && !unRewardList.isEmpty()) {
            int succeed = 0, fail = 0, total = 0;
            for (InviteRelation relation : unRewardList) {
                total++;
                try {
                    inviteRelationService.grantAwakeReward(relation);
                    succeed++;
                } catch (Exception e) {
                    logger.error("发放唤醒奖励任务 error:", e);
                    fail++;
                }
            }
            // total always equals succeed plus fail. For example, 5 relations with one throwing
            // give success false and 发放唤醒奖励任务:5,成功4次,失败1次.
            if (fail > 0) {
                String remark = "发放唤醒奖励任务:" + total + ",成功" + succeed + "次,失败" + fail + "次";
                return message.setSuccess(false).setMessage(remark);
            }
        }
        // Reached with success true when the list is null or empty, or when every grant succeeded.
        return message;
    }
}
