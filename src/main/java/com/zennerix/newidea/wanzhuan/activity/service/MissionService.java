/*
 * Declares mission operations for a user: listing missions, share rewards, level subsidy, bask
 * info and daily tasks, mostly keyed by a Long user id.
 */
package com.zennerix.newidea.wanzhuan.activity.service;

import com.zennerix.newidea.wanzhuan.activity.model.BaskInfoMeta;
import com.zennerix.newidea.wanzhuan.activity.model.MissionModel;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.security.model.User;

import java.util.Map;

public interface MissionService {
    Json<MissionModel> listMissions(Long masterId);

    /**
     * The Byte type selects the kind of share.
     */
    Json shareReward(Byte type,Long masterId);

    /**
     * Takes the whole User rather than an id and returns nothing, so any outcome is a side effect.
     */
    void grantLevelSubsidy(User user);

    /**
     * 晒单信息
     * @param userId
     * @return
     */
    Json<BaskInfoMeta> baskInfo(Long userId);
    /**
     * 完成每日任务
     * @param userId 用户Id
     * @param taskType 任务类型
     */
    void compleDailyTask(Long userId, Byte taskType);

    /**
     * 获取每日任务状态
     * @param userId
     * @return
     */
    Map<String, Byte> getDailyTaskStatus(Long userId);
}
