/*
 * MyBatis mapper for channel rows; its write methods return affected row counts, which the
 * services turn into booleans.
 */
package com.zennerix.foundation.base.mapper;

import com.zennerix.foundation.base.dto.manage.AppClientChannelDTO;
import com.zennerix.foundation.base.entity.AppClientChannelInfoEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AppClientChannelInfoMapper {

    int insert(AppClientChannelInfoEntity record);

    int updateById(AppClientChannelInfoEntity record);

    int deleteById(Long id);

    int deleteByAppId(Long appId);

    AppClientChannelDTO selectById(Long id);

    /**
     * appId 为空时查全部
     */
    List<AppClientChannelDTO> selectByAppId(@Param("appId") Long appId);

    /**
     * Returns null when no row matches the app and code; MyBatis throws if more than one row comes
     * back.
     */
    Long selectIdByAppIdAndCode(@Param("appId") Long appId, @Param("channelCode") String channelCode);
}
