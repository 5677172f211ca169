/*
 * Template for video recommenders: recommendVideo takes a synchronous batch from the subclass,
 * records the returned ids in a per-user Redis list and in the database, then calls
 * asyncRecommendVideo on the bean registered for this class. redisListAdapter and
 * videoRecommendMapper are not set here and must be assigned before recommendVideo runs.
 */
package com.zennerix.newidea.recommend;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.VideoRecommendMapper;
import com.zennerix.newidea.dto.VideoDto;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 视频推荐器基类：同步取出视频，记录为已推荐，再经容器中的bean补充推荐池
 */
public abstract class AbstractVideoRecommender extends AbstractRecommender {

    protected Logger logger = LoggerFactory.getLogger(getClass());
    protected RedisListAdapter redisListAdapter;
    protected VideoRecommendMapper videoRecommendMapper;

    public AbstractVideoRecommender(double weight, int sort) {
        super(weight, sort);
    }

    @Override
    public List<VideoDto> recommendVideo(Long userId, Integer num) {
        List<VideoDto> videos = syncRecommendVideo(userId, num);
        if (videos != null && !videos.isEmpty()) {
            List<Long> ids = videos.stream().map(VideoDto::getId).collect(Collectors.toList());
            KeyGenerator recommendedKey = RedisKeyConstant.VIDEO_RECOMMENDED.copy().appendKey(userId);
            redisListAdapter.rightPush(recommendedKey, ids.toArray(new Long[0]));
            videoRecommendMapper.batchInsert(userId, ids);
        }
        // The call goes through the container bean rather than this, so any proxy around that bean
        // takes part; it runs even when the synchronous batch is empty or null.
        AbstractVideoRecommender recommender = SpringContextHolder.getBean(this.getClass());
        recommender.asyncRecommendVideo(userId);
        return videos;
    }

    protected abstract List<VideoDto> syncRecommendVideo(Long userId, Integer num);

    protected abstract void asyncRecommendVideo(Long userId);
}
