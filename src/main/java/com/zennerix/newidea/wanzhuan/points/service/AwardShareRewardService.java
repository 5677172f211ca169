/*
 * Declares one scheduled job that pays the daily invite-ranking awards.
 */
package com.zennerix.newidea.wanzhuan.points.service;

public interface AwardShareRewardService {
    /**
     * 作用：定时任务自动给用户发邀请排行榜每天的发奖
     */
    void quartzAwardShareReward();
}
