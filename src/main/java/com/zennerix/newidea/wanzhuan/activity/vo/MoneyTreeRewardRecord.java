/*
 * Lombok bean for a money tree claim. It carries the share-state constants and a factory that
 * fills in the defaults for a new record.
 */
package com.zennerix.newidea.wanzhuan.activity.vo;

import lombok.Data;

import java.util.Date;

/**
 * 摇钱树领取记录（按月分表）
 */
@Data
public class MoneyTreeRewardRecord {
    /** 分享奖励状态：0 未领取，1 已领取 */
    public static final Byte UNSHARED = 0;
    public static final Byte SHARED = 1;

    private Long id;
    private Long treeId;
    private Long userId;
    /** 奖励金币 */
    private Long reward;
    /** 奖励类型，10：金币 */
    private Byte rewardType;
    private Byte shareState;
    private Date createTime;

    /**
     * Creates an unsaved record with a null id, shareState set to UNSHARED and createTime set to
     * the moment of the call; the primitive reward and rewardType are boxed into their fields.
     */
    public static MoneyTreeRewardRecord initRecord(Long treeId, Long userId, long reward, byte rewardType) {
        MoneyTreeRewardRecord record = new MoneyTreeRewardRecord();
        record.setTreeId(treeId);
        record.setUserId(userId);
        record.setReward(reward);
        record.setRewardType(rewardType);
        record.setShareState(UNSHARED);
        record.setCreateTime(new Date());
        return record;
    }
}
