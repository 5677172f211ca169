package com.zennerix.newidea.wanzhuan.points.service;

import com.aliyun.openservices.ons.api.Action;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;

/**
 * Each implementation serves one pay channel, and getType() is the key the withdraw consumer uses
 * to pick it.
 */
public interface WithdrawChannelService {
    /**
     * 描述：提现策略方法
     * @param withdrawFlow 提现请求
     * @return  结果状态
     */
    Action executeWithdraw(WithdrawFlow withdrawFlow);

    /**
     * 接口获取类型
     * @return  类型
     */
    Long getType();
}
