/*
 * Calls WeightService.calcuInitWeight on a schedule through AbstractTask, with the cron expression
 * passed in the constructor.
 */
package com.zennerix.newidea.wanzhuan.news.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.news.service.WeightService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class InitWeightTask extends AbstractTask {

    public InitWeightTask() {
        // Fires every 30 minutes, at minutes 0 and 30 of each hour.
        super("重置用户新闻标签权重", "calculate", "0 0/30 * * * ?", "定时计算用户标签权重");
    }

    @Resource
    private WeightService weightService;

    @Override
    protected Message service() {
        weightService.calcuInitWeight();
        return Message.build(true);
    }
}
