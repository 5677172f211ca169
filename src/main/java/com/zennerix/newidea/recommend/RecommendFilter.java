/*
 * Drops blacklisted news, video and post ids from candidate lists, using one in-memory Guava Bloom
 * filter per content type. Each filter method first checks a Redis list of blacklisted ids and its
 * own filter field. If the list is empty (never filled or expired) or the filter was never built,
 * it reloads the blacklist from the database, refills the Redis list and swaps in a newly built
 * filter. Candidates are then kept only when the filter does not report them as possibly
 * blacklisted.
 */
package com.zennerix.newidea.recommend;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.constant.RedisKeyConstant;
import com.zennerix.newidea.domain.NewsBlackMapper;
import com.zennerix.newidea.domain.PostBlackMapper;
import com.zennerix.newidea.domain.VideoBlackMapper;
import com.zennerix.newidea.dto.VideoDto;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 根据黑名单过滤新闻、视频和帖子
 */
@Component("oldRecommendFilter")
public class RecommendFilter {
    private RedisListAdapter redisListAdapter;
    /**
     * Volatile so that a filter built and assigned by one thread's refresh is visible to the
     * threads calling the filter methods.
     */
    private volatile BloomFilter<Long> globalNewsBlackFilter;
    private volatile BloomFilter<Long> globalVideoBlackFilter;
    private volatile BloomFilter<Long> globalPostBlackFilter;
    private NewsBlackMapper newsBlackMapper;
    private VideoBlackMapper videoBlackMapper;
    private PostBlackMapper postBlackMapper;
    /**
     * Each generator is a copy, so this component shares no mutable key state with other users of
     * the same constant.
     */
    private KeyGenerator newsKeyGenerator = RedisKeyConstant.NEWS_BLACK.copy();
    private KeyGenerator postKeyGenerator = RedisKeyConstant.FORUM_BLACK.copy();
    private KeyGenerator videoKeyGenerator = RedisKeyConstant.VIDEO_BLACK.copy();

    @Autowired(required = false)
    public RecommendFilter(RedisListAdapter redisListAdapter, NewsBlackMapper newsBlackMapper, VideoBlackMapper videoBlackMapper, PostBlackMapper postBlackMapper) {
        this.redisListAdapter = redisListAdapter;
        this.newsBlackMapper = newsBlackMapper;
        this.videoBlackMapper = videoBlackMapper;
        this.postBlackMapper = postBlackMapper;
    }

    public List<Long> newsFilter(List<Long> ids) {
        long size = redisListAdapter.size(newsKeyGenerator);
        // The Redis list serves as a freshness marker: once it expires or is emptied, the next
        // call rebuilds the in-memory filter from the database.
        if (size == 0 || globalNewsBlackFilter == null) {
            // The condition is checked again under the lock, so only the first of several threads
            // that saw a stale cache reloads it.
            synchronized (this) {
                if (redisListAdapter.size(newsKeyGenerator) == 0 || globalNewsBlackFilter == null) {
                    refreshNewsBlackCache();
                }
            }
        }
        // The field is read once, so every id in this call is tested against the same filter even
        // if a concurrent refresh replaces it.
        BloomFilter<Long> filter = globalNewsBlackFilter;
        // Bloom filters give no false negatives, so every id from the loaded blacklist is removed.
        // With a 0.0001 false-positive rate, about 1 in 10,000 other ids may also be dropped.
        return ids.stream().filter(id -> !filter.mightContain(id)).collect(Collectors.toList());
    }

    /**
     * 从数据库重新加载黑名单到redis和布隆过滤器
     */
    public synchronized void refreshNewsBlackCache() {
        List<Long> ids = newsBlackMapper.queryNewsBlackIdList();
        redisListAdapter.rightPush(newsKeyGenerator, ids.toArray(new Long[]{}));
        redisListAdapter.expire(newsKeyGenerator, 3600);
        // The filter is sized to the exact blacklist count, which keeps the false-positive rate
        // near the requested 0.0001.
        BloomFilter<Long> filter = BloomFilter.create(Funnels.longFunnel(), ids.size(), 0.0001);
        ids.forEach(id -> filter.put(id));
        globalNewsBlackFilter = filter;
    }

    public List<VideoDto> videoFilter(List<VideoDto> ids) {
        long size = redisListAdapter.size(videoKeyGenerator);
        if (size == 0 || globalVideoBlackFilter == null) {
            // This uses the same staleness rule as newsFilter, testing each DTO by its id.
            refreshVideoBlackCache();
        }
        return ids.stream().filter(id -> !globalVideoBlackFilter.mightContain(id.getId())).collect(Collectors.toList());
    }

    public void refreshVideoBlackCache() {
        List<Long> ids = videoBlackMapper.queryVideoBlackIdList();
        redisListAdapter.rightPush(videoKeyGenerator, ids.toArray(new Long[]{}));
        redisListAdapter.expire(videoKeyGenerator, 3600);
        BloomFilter<Long> filter = BloomFilter.create(Funnels.longFunnel(), ids.size(), 0.0001);
        ids.forEach(id -> filter.put(id));
        globalVideoBlackFilter = filter;
    }

    /**
     * This takes VideoDto items but checks their ids against the post blacklist and its Redis key.
     */
    public List<VideoDto> postFilter(List<VideoDto> ids) {
        long size = redisListAdapter.size(postKeyGenerator);
        if (size == 0 || globalPostBlackFilter == null) {
            refreshPostBlackCache();
        }
        return ids.stream().filter(id -> !globalPostBlackFilter.mightContain(id.getId())).collect(Collectors.toList());
    }

    public void refreshPostBlackCache() {
        List<Long> ids = postBlackMapper.queryPostBlackIdList();
        redisListAdapter.rightPush(postKeyGenerator, ids.toArray(new Long[]{}));
        redisListAdapter.expire(postKeyGenerator, 3600);
        BloomFilter<Long> filter = BloomFilter.create(Funnels.longFunnel(), ids.size(), 0.0001);
        ids.forEach(id -> filter.put(id));
        globalPostBlackFilter = filter;
    }

}
