/*
 * Serves short videos to a user from a per-user Redis list, and refills that list from the
 * database. The synchronous path loads the user's already-recommended ids into a Bloom filter,
 * then takes entries from the head of the list, keeping unseen videos and taking again as many as
 * were skipped. The asynchronous path rebuilds the list once it has shrunk to the alarm size or
 * below, and gives it a 30-minute expiry. Both paths use the same key, built from VIDEO_RECOMMEND
 * plus the user id.
 */
package com.zennerix.newidea.recommend.handler.video;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.config.NewsCacheThresholdConfig;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.VideoMapper;
import com.zennerix.newidea.domain.VideoRecommendMapper;
import com.zennerix.newidea.dto.VideoDto;
import com.zennerix.newidea.recommend.AbstractVideoRecommender;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 从mysql视频池，取出数据给用户
 *
 */
@Component
public class OldMysqlVideoRecommender extends AbstractVideoRecommender {
    private Logger logger = LoggerFactory.getLogger(OldMysqlVideoRecommender.class);

    private VideoMapper videoMapper;

    @Autowired(required = false)
    public OldMysqlVideoRecommender(RedisListAdapter redisListAdapter, VideoRecommendMapper videoRecommendMapper, VideoMapper videoMapper) {
        super(1.0, 0);
        this.redisListAdapter = redisListAdapter;
        this.videoRecommendMapper = videoRecommendMapper;
        this.videoMapper = videoMapper;
    }

    @Override
    protected List<VideoDto> syncRecommendVideo(Long userId, Integer num) {
        long begin = System.currentTimeMillis();
        KeyGenerator userCacheKey = RedisKeyConstant.VIDEO_RECOMMEND.copy().appendKey(userId);

        // 取出数据
        List<VideoDto> result = redisListAdapter.leftIndex(userCacheKey, num - 1, VideoDto.class);
        // An empty cache returns at once, before the seen list is read.
        if (result.isEmpty()) {
            return result;
        }

        // 看过的数据
        KeyGenerator recommendedNewsKey = RedisKeyConstant.VIDEO_RECOMMENDED.copy();
        recommendedNewsKey.appendKey(userId);
        long recommendedSize = redisListAdapter.size(recommendedNewsKey);
        List<Long> recommendedIds = redisListAdapter.leftIndex(recommendedNewsKey,  recommendedSize - 1, Long.class);

        // A null filter means no video is treated as seen.
        BloomFilter<Long> bloomFilter = null;
        if (recommendedIds != null && !recommendedIds.isEmpty()) {
            // The filter is sized to the number of seen ids with a 0.0001 false-positive rate, so
            // an unseen video is now and then skipped as well.
            bloomFilter =  BloomFilter.create(Funnels.longFunnel(), recommendedIds.size(), 0.0001);
            for (Long id : recommendedIds) {
                bloomFilter.put(id);
            }
        }

        List<VideoDto> resultList = new ArrayList<>();
        this.recommend(userCacheKey, num, bloomFilter, resultList);
        logger.debug("同步推荐耗时：{}", System.currentTimeMillis() - begin);
        return resultList;
    }

    /**
     * Reads the first num entries, adds the unseen ones to resultList and trims from index num. It
     * then calls itself for as many entries as were skipped. For example, num 10 with 3 seen adds
     * 7 and then asks for 3 more. The total never exceeds num, but it can fall short when the list
     * runs out.
     */
    private void recommend(KeyGenerator keyGenerator, Integer num, BloomFilter<Long> bloomFilter, List<VideoDto> resultList) {
        long begin = System.currentTimeMillis();
        List<VideoDto> videoList = redisListAdapter.leftIndex(keyGenerator, num - 1, VideoDto.class);
        logger.info("redis拉取列表耗时：{} 列表长：{}", System.currentTimeMillis()-begin, videoList.size());
        if (videoList.isEmpty()) {
            return;
        }

        int flag = 0;
        for (VideoDto videoDto : videoList) {
            if (bloomFilter != null && bloomFilter.mightContain(videoDto.getId())) {
                flag++;
            } else {
                resultList.add(videoDto);
            }
        }
        long recommendSize = redisListAdapter.size(keyGenerator);
        // Trimming from index num consumes the entries just read, so later calls do not serve them
        // again.
        redisListAdapter.leftTrim(keyGenerator, num, recommendSize);

        if (flag > 0) {
            this.recommend(keyGenerator, flag, bloomFilter, resultList);
        }
        logger.info("bloom去重耗时：{}", System.currentTimeMillis() - begin);
    }

    /**
     * Through the Spring proxy this runs on an async executor, so the caller does not wait for the
     * refill.
     */
    @Async
    @Override
    protected void asyncRecommendVideo(Long userId) {
        long begin = System.currentTimeMillis();
        KeyGenerator userCacheKey = RedisKeyConstant.VIDEO_RECOMMEND.copy().appendKey(userId);
        int size = redisListAdapter.size(userCacheKey).intValue();
        // A list still above the alarm size is left as it is.
        if (size > NewsCacheThresholdConfig.ALARM_CACHE_SIZE) {
            return;
        }
        List<VideoDto> result = videoMapper.getUserRecommend(userId, NewsCacheThresholdConfig.MAX_CACHE_SIZE);
        VideoDto[] videoDtos = result.toArray(new VideoDto[0]);
        // 删除一次
        redisListAdapter.remove(userCacheKey);
        // Because this push follows the remove, it replaces the old list rather than adding to it.
        redisListAdapter.rightPush(userCacheKey, videoDtos);
        // 30分钟过期
        redisListAdapter.expire(userCacheKey, 1800L);
        logger.debug("给[{}]进行小视频推荐。花费时间[{}]", userId, System.currentTimeMillis() - begin);
    }
}
