/*
 * Logs one request sent to a payout channel for a withdrawal order, by request type.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;

import java.util.Date;

/**
 * 提现渠道请求日志
 */
@Data
public class WithdrawReqLog {
    private Long id;
    private Long withdrawId;
    /** 请求类型，见 PayReqEnum */
    private Byte type;
    private Date createTime;
    private Date updateTime;
}
