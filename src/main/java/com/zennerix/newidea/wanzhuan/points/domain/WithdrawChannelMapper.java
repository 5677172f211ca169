/*
 * MyBatis mapper for withdrawal channel rows. It resolves a channel id from a type, then reads
 * that channel's implementation name and info by id.
 */
package com.zennerix.newidea.wanzhuan.points.domain;

import com.zennerix.newidea.wanzhuan.points.vo.WithdrawChannel;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WithdrawChannelMapper {
    int deleteByPrimaryKey(Long id);

    int insert(WithdrawChannel record);

    int insertSelective(WithdrawChannel record);

    WithdrawChannel selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(WithdrawChannel record);

    int updateByPrimaryKeyWithBLOBs(WithdrawChannel record);

    int updateByPrimaryKey(WithdrawChannel record);

    /**
     * The type is a primitive int, and the boxed Long result is null when no channel matches.
     */
    Long getChannelIdByType(int type);


    /**
     * 通过渠道id获取渠道实现
     * @param channelId
     * @return
     */
    String getImpl(Long channelId);

    /**
     * The channel's info comes back as one String.
     */
    String getChannelInfo(Long channelId);
}
