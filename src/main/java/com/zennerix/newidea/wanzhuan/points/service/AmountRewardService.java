package com.zennerix.newidea.wanzhuan.points.service;

import java.math.BigDecimal;

/**
 * 本服务提供了本模块对于外部获取金币转现金接口
 *
 * @see #getTransformRate()
 */
public interface AmountRewardService {

    /**
     * 获取金币转现金的汇率
     *
     * @return 金币转现金的汇率
     */
    BigDecimal getTransformRate();
}
