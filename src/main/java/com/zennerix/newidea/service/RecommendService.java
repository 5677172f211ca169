package com.zennerix.newidea.service;

import com.zennerix.newidea.dto.VideoDto;

import java.util.List;

/**
 * One recommend overload returns ids for a channel; the other returns short-video details.
 */
public interface RecommendService {
    /**
     * 推荐
     * @param userId 用户ID
     * @param channelId 频道ID
     * @param size 推荐数量
     * @param platform 平台
     * @param eventSource 来源
     */
    List<Long> recommend(Long userId,Integer channelId,Integer size,String platform,Integer eventSource);

    /**
     * 根据文章推荐
     * @param userId
     * @param newsId
     * @param size 推荐数量
     * @param platform 平台
     * @param areaCode 地区编码
     */
    List<Long> recommendByNewsDetail(Long userId, Long newsId, Integer size, Integer platform, String areaCode);

    /**
     * 小视频推荐
     * @param userId
     * @param size
     */
    List<VideoDto> recommend(Long userId, Integer size);
}
