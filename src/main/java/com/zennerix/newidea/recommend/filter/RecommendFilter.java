/*
 * Drops blacklisted ids from news, video and post lists using one in-memory Guava Bloom filter per
 * content type. Each filter call first checks the size of a Redis list. If that list is empty, as
 * after its one-hour expiry, or no Bloom filter exists yet, the blacklist is reloaded from its
 * mapper. The ids are pushed to the list with a 3600-second expiry, and a new Bloom filter
 * replaces the old one. Bloom filters can give false positives, so an unlisted id is occasionally
 * dropped, but every id loaded at build time is dropped.
 */
package com.zennerix.newidea.recommend.filter;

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
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 推荐过滤器
 */
@Component
public class RecommendFilter {

    private RedisListAdapter redisListAdapter;

    private BloomFilter<Long> globalNewsBlackFilter;

    private BloomFilter<Long> globalVideoBlackFilter;

    private BloomFilter<Long> globalPostBlackFilter;

    private NewsBlackMapper newsBlackMapper;

    private VideoBlackMapper videoBlackMapper;

    private PostBlackMapper postBlackMapper;

    private KeyGenerator newsKeyGenerator= RedisKeyConstant.NEWS_BLACK.copy();

    private KeyGenerator postKeyGenerator= RedisKeyConstant.FORUM_BLACK.copy();

    private KeyGenerator videoKeyGenerator= RedisKeyConstant.VIDEO_BLACK.copy();


    @Autowired(required = false)
    public RecommendFilter(RedisListAdapter redisListAdapter,NewsBlackMapper newsBlackMapper,VideoBlackMapper videoBlackMapper,
                           PostBlackMapper postBlackMapper) {
        this.redisListAdapter = redisListAdapter;
        this.newsBlackMapper=newsBlackMapper;
        this.videoBlackMapper=videoBlackMapper;
        this.postBlackMapper=postBlackMapper;
    }


    public List<Long> newsFilter(List<Long> ids){
        long size=redisListAdapter.size(newsKeyGenerator);
        // The Redis list serves only as a freshness marker. Only its size is read, which costs one
        // Redis call per filter call.
        if(size==0||null==globalNewsBlackFilter){
            refreshNewsBlackCache();
        }
        // Null ids are dropped as well; an empty input returns an empty list.
        return ids.stream().filter(item -> Objects.nonNull(item)&&!globalNewsBlackFilter.mightContain(item)).collect(Collectors.toList());
    }

    public void refreshNewsBlackCache(){
        List<Long> ids=newsBlackMapper.queryNewsBlackIdList();
        redisListAdapter.rightPush(newsKeyGenerator,ids.toArray(new Long[0]));
        redisListAdapter.expire(newsKeyGenerator,3600L);
        // The filter is sized for the loaded count with a 0.0001 false-positive rate, about one
        // wrongly dropped id per 10000 unlisted ones. Guava accepts an empty blacklist by treating
        // zero expected insertions as one.
        BloomFilter<Long> newsBlackFilter = BloomFilter.create(Funnels.longFunnel(), ids.size(),0.0001);
        ids.forEach(id -> {
            newsBlackFilter.put(id);
        });
        // The field is assigned only after every id is added, so the filter swapped in is
        // complete.
        globalNewsBlackFilter = newsBlackFilter;
    }


    public List<VideoDto> videoFilter(List<VideoDto> ids){
        long size=redisListAdapter.size(videoKeyGenerator);
        if(size==0||null==globalVideoBlackFilter){
            refreshVideoBlackCache();
        }
        // Unlike newsFilter, elements are read without a null check and matched by their getId
        // value.
        return ids.stream().filter(id -> !globalVideoBlackFilter.mightContain(id.getId())).collect(Collectors.toList());
    }

    public void refreshVideoBlackCache(){
        List<Long> ids=videoBlackMapper.queryVideoBlackIdList();
        redisListAdapter.rightPush(videoKeyGenerator,ids.toArray(new Long[0]));
        redisListAdapter.expire(videoKeyGenerator,3600L);
        BloomFilter<Long> videoBlackFilter = BloomFilter.create(Funnels.longFunnel(), ids.size(),0.0001);
        ids.forEach(id -> {
            videoBlackFilter.put(id);
        });
        globalVideoBlackFilter = videoBlackFilter;
    }

    public List<Long> postFilter(List<Long> ids){
        long size=redisListAdapter.size(postKeyGenerator);
        if(size==0||null==globalPostBlackFilter){
            refreshPostBlackCache();
        }
        // Unlike newsFilter, ids are matched without a null check.
        return ids.stream().filter(id -> !globalPostBlackFilter.mightContain(id)).collect(Collectors.toList());
    }

    public void refreshPostBlackCache(){
        List<Long> ids=postBlackMapper.queryPostBlackIdList();
        redisListAdapter.rightPush(postKeyGenerator,ids.toArray(new Long[0]));
        redisListAdapter.expire(postKeyGenerator,3600L);
        BloomFilter<Long> postBlackFilter = BloomFilter.create(Funnels.longFunnel(), ids.size(),0.0001);
        ids.forEach(id -> {
            postBlackFilter.put(id);
        });
        globalPostBlackFilter = postBlackFilter;
    }
}
