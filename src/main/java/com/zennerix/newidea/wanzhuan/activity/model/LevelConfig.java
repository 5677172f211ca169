package com.zennerix.newidea.wanzhuan.activity.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 用户等级配置，主键即等级
 */
@Data
public class LevelConfig {
    /** 等级 */
    private Long id;
    /** 徒弟向该等级师父进贡的比例 */
    private BigDecimal contributeRate;
    /** 该等级每月补贴金币 */
    private BigDecimal monthReward;
    /** 升到该等级所需有效徒弟数 */
    private Integer pupilLimit;
}
