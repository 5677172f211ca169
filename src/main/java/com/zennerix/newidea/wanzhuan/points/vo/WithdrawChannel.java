/*
 * A configured payout channel: its type, an implementation name and its channel settings text.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;

/**
 * 提现渠道
 */
@Data
public class WithdrawChannel {
    private Long id;
    /** 渠道类型，1：微信，2：支付宝 */
    private Integer type;
    /** 渠道实现 */
    private String impl;
    /** 渠道信息 */
    private String info;
}
