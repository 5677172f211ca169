/*
 * MyBatis mapper for version rows, used both by admin management and by the client-facing version
 * check.
 */
package com.zennerix.foundation.base.mapper;

import com.zennerix.foundation.base.dto.manage.AppClientVersionDTO;
import com.zennerix.foundation.base.entity.AppClientVersionInfoEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AppClientVersionInfoMapper {

    int insert(AppClientVersionInfoEntity record);

    int updateById(AppClientVersionInfoEntity record);

    /**
     * Called during app deletion inside its transaction, before the app row is removed.
     */
    int deleteByAppId(Long appId);

    AppClientVersionDTO selectById(Long id);

    /**
     * appId 为空时查全部
     */
    List<AppClientVersionDTO> selectList(@Param("appId") Long appId);

    /**
     * app 在该渠道可用的版本：渠道为空的通用版本加上该渠道的版本
     */
    List<AppClientVersionInfoEntity> selectByAppAndChannel(@Param("appId") Long appId, @Param("channelId") Long channelId);
}
