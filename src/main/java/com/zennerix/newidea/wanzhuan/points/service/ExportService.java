package com.zennerix.newidea.wanzhuan.points.service;

import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawQuery;

import java.util.List;

/**
 * Both queries take the same filter: one reads withdraw flows, the other withdraw request logs.
 */
public interface ExportService {

    /**
     * 按条件查询提现流水
     *
     * @param withdrawQuery 查询条件
     * @return 提现流水列表
     */
    List<WithdrawFlow> getWithdrawByParams(WithdrawQuery withdrawQuery);

    /**
     * 按条件查询提现请求记录
     * @param withdrawQuery 查询条件
     * @return 提现流水列表
     */
    List<WithdrawFlow> getWithdrawReqLogByParams(WithdrawQuery withdrawQuery);

}
