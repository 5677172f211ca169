/*
 * Daily task that asks PayFlowService to create the next points flow table. A DataException from
 * that call becomes a failed Message carrying the exception text.
 */
package com.zennerix.newidea.wanzhuan.points.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.base.exception.DataException;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 创建积分分表定时任务
 *
 */
@Component
public class CreatePayFlowTableTask extends AbstractTask {

    @Resource
    private PayFlowService payFlowService;

    public CreatePayFlowTableTask() {
        // "0 0 2 * * ?" fires every day at 02:00, while the description says a new table is needed
        // only once a month.
        super("创建积分分表", "create", "0 0 2 * * ?","每天凌晨2点创建新的积分表，每月创建一张");
    }

    @Override
    protected Message service() {
        Message message = Message.build();
        try {
            payFlowService.createNextTable();
        } catch (DataException e) {
            // Only DataException is converted into a failure result. Any other exception
            // propagates out of service().
            message.setSuccess(false).setMessage(e.getMessage());
        }
        return message;
    }
}
