package com.zennerix.newidea.wanzhuan.points.service;

import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawMeta;
import com.github.pagehelper.Page;

import java.util.List;

/**
 * 定义wdService接口方法
 *
 */
public interface WithdrawService {

    /**
     * 申请提现
     * @param userId 用户ID
     * @param channel 提现渠道
     * @param amount 提现金额
     * @param account 提现账号
     * @param name 账号姓名
     * @return 返回参数Json
     */
    Json applyWithdraw(Long userId , int channel, double amount, String account, String name);
    /**
     * 提现审核
     * @param orderId 订单ID
     * @param reviewStatus 审核状态
     * @return 返回参数Json
     */
    Json doOrderReview(Long orderId, byte reviewStatus);

    /**
     * 获取提现页面信息
     * @param userId 用户ID
     * @return 提现页面信息
     */
    Json<WithdrawMeta> withdrawIndex(Long userId);

    /**
     * 查询提现记录
     * @param pageNum 页码
     * @param pageSize 页大小
     * @param userId 用户id
     * @return 提现记录分页
     */
    Page<WithdrawFlow> withdrawRecord(Integer pageNum, Integer pageSize, Long userId);

    /**
     * 查询需要更新的提现流水ID
     * @return  订单ID集合
     */
    List<String> findWithdrawFlow();

    /**
     * 是否为首次提现
     * @param userId    用户ID
     * @return  是否首提 / 返回true是首提，返回false不是首提
     */
    boolean isFirstWithdraw(Long userId);

    /**
     * 提现失败处理
     * @param withdrawFlow 提现流水
     * @param msg 失败原因
     */
    void withdrawFailResolve(WithdrawFlow withdrawFlow, String msg);
}
