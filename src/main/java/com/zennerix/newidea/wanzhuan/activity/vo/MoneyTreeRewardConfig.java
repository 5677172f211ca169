/*
 * Lombok bean for one user level's coin reward range, from least to hight.
 */
package com.zennerix.newidea.wanzhuan.activity.vo;

import lombok.Data;

/**
 * 摇钱树按用户等级的奖励区间
 */
@Data
public class MoneyTreeRewardConfig {
    private Long id;
    /** 用户等级 */
    private Byte level;
    /** 最少金币 */
    private Integer least;
    /** 最多金币 */
    private Integer hight;
}
