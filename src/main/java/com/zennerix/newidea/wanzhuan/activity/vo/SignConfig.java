/*
 * Lombok bean pairing a sign-in day id with its coin reward.
 */
package com.zennerix.newidea.wanzhuan.activity.vo;

import lombok.Data;

/**
 * 连续签到第n天的奖励配置
 */
@Data
public class SignConfig {
    private Long id;
    /** 奖励金币 */
    private Long reward;
}
