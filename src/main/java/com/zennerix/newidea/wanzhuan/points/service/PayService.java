package com.zennerix.newidea.wanzhuan.points.service;

import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;

/**
 * @description: 调用提现接口
 */
public interface PayService {

    /**
     * 调用提现额方法
     * @param flow 流水
     * @return 提现结果
     */
    Object withdrawExecute(WithdrawFlow flow);
}
