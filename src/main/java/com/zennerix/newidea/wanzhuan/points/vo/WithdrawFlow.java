/*
 * One withdrawal order, from creation through review and payout, carrying the requested amount,
 * fee, state and payee details, plus display and export fields that queries fill in.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 提现流水（订单）
 * 状态：1 待审核，2 提现中(锁定)，3 支付成功，4 支付失败，5 审核不通过，6 等待提现
 */
@Data
@NoArgsConstructor
public class WithdrawFlow {
    private Long id;
    private String orderNo;
    private Long userId;
    /** 提现渠道，1：微信，2：支付宝 */
    private Long payChannel;
    private String realName;
    private String payAccount;
    private BigDecimal amount;
    private BigDecimal fee;
    private Byte state;
    private String remark;
    private Date createTime;
    private Date updateTime;
    /** 状态描述 */
    private String stateStr;
    /** 导出用：手机号、到账金额、提现方式 */
    private String phone;
    /**
     * These export fields and stateStr are never set by the constructor, so they stay null unless
     * a query fills them.
     */
    private BigDecimal actualAmount;
    private String name;

    /**
     * Builds a new order stamped with the current time; id, updateTime and the display fields stay
     * null until the row is saved or read back.
     */
    public WithdrawFlow(String orderNo, Long userId, Long payChannel, String realName, String payAccount,
                        BigDecimal amount, BigDecimal fee, Byte state, String remark) {
        this.orderNo = orderNo;
        this.userId = userId;
        this.payChannel = payChannel;
        this.realName = realName;
        this.payAccount = payAccount;
        this.amount = amount;
        this.fee = fee;
        this.state = state;
        this.remark = remark;
        this.createTime = new Date();
    }
}
