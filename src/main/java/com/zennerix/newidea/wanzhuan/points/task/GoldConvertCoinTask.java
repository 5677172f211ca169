/*
 * Converts every user's gold into change. It loads all UserAmount rows, reads the transform rate
 * once, and has PayFlowService update each account with that rate. A failure on one user is
 * counted and does not stop the rest, and any failures turn the returned Message into a failure
 * with a count summary.
 */
package com.zennerix.newidea.wanzhuan.points.task;

import com.zennerix.newidea.common.task.AbstractTask;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.points.domain.UserAmountMapper;
import com.zennerix.newidea.wanzhuan.points.service.AmountRewardService;
import com.zennerix.newidea.wanzhuan.points.service.PayFlowService;
import com.zennerix.newidea.wanzhuan.points.vo.UserAmount;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 金币转换成零钱
 */
@Component
public class GoldConvertCoinTask extends AbstractTask {
    @Resource
    private UserAmountMapper userAmountMapper;
    @Resource
    private AmountRewardService amountRewardService;
    @Resource
    private PayFlowService payFlowService;

    public GoldConvertCoinTask() {
        super("金币转换成零钱", "refresh", "0 0 9 * * ?","金币转换成零钱");
    }

    @Override
    public Message service() {
        Message message = Message.build(true);
        List<UserAmount> amountList = userAmountMapper.listUserAmount();
        // A null or empty list is a successful run with nothing converted.
        if(amountList == null || amountList.isEmpty()) {
            return message;
        }
        // 兑换比例(金币兑换零钱)，每次执行查询一次
        BigDecimal transformRate = amountRewardService.getTransformRate();
        int succeedCnt = 0;
        int failCnt = 0;
        int totalCnt = 0;
        // Every user in this run is converted at the same rate. Each conversion has its own try
        // block, so one failing account does not abort the loop.
        for(UserAmount userAmount: amountList) {
            totalCnt++;
            try {
                payFlowService.modifyAccountByColdTransCoin(userAmount,transformRate);
                succeedCnt++;
            } catch (Exception e) {
                failCnt++;
            }
        }
        // totalCnt always equals the list size. For example, 10 users with 2 failures give
        // "金币转换成零钱任务:10,成功8次,失败2次".
        if(failCnt > 0) {
            String remark = "金币转换成零钱任务:" + totalCnt + ",成功" + succeedCnt + "次,失败" + failCnt + "次";
            message.setSuccess(false).setMessage(remark);
        }
        return message;
    }
}
