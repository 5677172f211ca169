/*
 * Parses one invite-reward tier from text and tests whether a user qualifies for it.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import lombok.Data;

/**
 * 红包邀请的一档奖励，配置形如"邀请人数:奖励金币"
 */
@Data
public class RedPacketLevelConfig {
    /** 邀请人数 */
    private int count;
    /** 奖励金币 */
    private int gold;

    /**
     * " 5 : 200 " gives count 5 and gold 200; text without a colon or with non-numbers throws.
     */
    public RedPacketLevelConfig(String value) {
        String[] parts = value.trim().split(":");
        this.count = Integer.parseInt(parts[0].trim());
        this.gold = Integer.parseInt(parts[1].trim());
    }

    /**
     * 邀请人数达到本档，且用户已领的档位低于本档
     */
    public boolean match(int inviteCount, int userLevel) {
        // With count 5, six invites at level 3 match; at level 5 the tier does not, so it pays
        // once.
        return inviteCount >= count && userLevel < count;
    }
}
