/*
 * Declares invitation queries: an invite-related user id for a user, and an effective invite count
 * per user and type.
 */
package com.zennerix.newidea.wanzhuan.security.service;

public interface RegSourceService {
    /**
     * 获取被邀用户id
     *
     * @param user
     * @return
     */
    Long getInviteUserId(Long user);

    int getEffectiveInviteCount(Long userId, Byte type) ;
}
