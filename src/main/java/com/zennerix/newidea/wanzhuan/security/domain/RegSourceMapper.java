/*
 * MyBatis mapper linking invited users to inviters per type byte, with marking of effective users
 * and counts of effective invites.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.security.vo.RegSourceCounter;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * getInviteUserId yields null when no row matches, since a single-row select with no result maps
 * to null.
 */
@Mapper
public interface RegSourceMapper {
    /**
     * 根据被邀请人id,获取邀请者id
     *
     * @param userId
     * @return
     */
    Long getInviteUserId(@Param("userId") Long userId,
                         @Param("type") Byte type);

    /**
     * 添加被邀请者id,邀请者id
     *
     * @param record
     * @return
     */
    int insert(RegSourceCounter record);

    /**
     * 有效用户变为1
     */
    int effective(Long userId);

    /**
     * 获取有效邀请人数
     *
     * @param inviteUserId
     * @return
     */
    Integer getEffectiveInviteCount(@Param("inviteUserId") Long inviteUserId,
                                    @Param("type") Byte type);

}
