package com.zennerix.newidea.wanzhuan.security.service;

import java.util.Date;

/**
 * 用户活跃度 service
 */
public interface UserActiveService {
    /**
     * 插入user_id ,active_date 的记录如果 存在则更新活跃次数不存在则插入一条新的
     * @param userId 用户id
     * @param activeDate 活跃时间
     * @return 影响记录数
     */
    int upsert(Long userId, Date activeDate);
}
