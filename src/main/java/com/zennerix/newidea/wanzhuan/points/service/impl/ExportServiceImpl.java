/*
 * Reads withdrawal records for export by query parameters. Flow records get a readable state label
 * attached from OrderStatusEunm, while request-log records are returned just as the mapper
 * produces them.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.zennerix.newidea.wanzhuan.points.domain.WithdrawFlowMapper;
import com.zennerix.newidea.wanzhuan.points.domain.WithdrawReqLogMapper;
import com.zennerix.newidea.wanzhuan.points.enums.OrderStatusEunm;
import com.zennerix.newidea.wanzhuan.points.service.ExportService;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawQuery;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ExportServiceImpl implements ExportService {
    @Resource
    private WithdrawFlowMapper withdrawFlowMapper;
    @Resource
    private WithdrawReqLogMapper withdrawReqLogMapper;

    @Override
    public List<WithdrawFlow> getWithdrawByParams(WithdrawQuery withdrawQuery) {
        List<WithdrawFlow> list = withdrawFlowMapper.selectWithdraw(withdrawQuery);
        for (WithdrawFlow withdrawFlow : list) {
            // The byte state is turned into its decimal string for the lookup, so state 3 is
            // looked up as "3"; each element of the returned list is changed in place.
            withdrawFlow.setStateStr(OrderStatusEunm.getOrderStateEunm(String.valueOf(withdrawFlow.getState())));
        }
        return list;
    }

    @Override
    public List<WithdrawFlow> getWithdrawReqLogByParams(WithdrawQuery withdrawQuery) {
        return withdrawReqLogMapper.selectWithdrawReqLog(withdrawQuery);
    }
}
