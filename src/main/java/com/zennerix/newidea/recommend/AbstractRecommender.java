/*
 * Base for recommenders: holds a weight and a sort fixed at construction and gives every entry
 * point an empty default, so subclasses override only what they serve. The param-object overloads
 * of recommend and recommendMixResult unpack their fields and delegate to the argument-list
 * methods, so overriding those is enough.
 */
package com.zennerix.newidea.recommend;

import com.zennerix.newidea.dto.MixRecomendResult;
import com.zennerix.newidea.dto.VideoDto;
import com.zennerix.newidea.param.ForumParam;
import com.zennerix.newidea.param.MixRecommendParam;
import com.zennerix.newidea.param.NewsRecommendParam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 推荐器基类：weight 为推荐器在一次推荐数量中所占的比例，sort 为同类推荐器的调用顺序（小的在前）。
 * 各类推荐器只覆盖自己那一类的入口，其余入口推荐为空。
 */
public abstract class AbstractRecommender implements Recommendable {

    /**
     * Static and atomic, so every recommender in the process draws from one counter without
     * duplicates; seeding with the clock makes the values differ between runs.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis());

    private final double weight;

    private final int sort;

    public AbstractRecommender(double weight, int sort) {
        this.weight = weight;
        this.sort = sort;
    }

    public double getWeight() {
        return weight;
    }

    public int getSort() {
        return sort;
    }

    /**
     * 本进程内不重复的序号，用作分布式锁的请求标识
     */
    protected long nextSequence() {
        return SEQUENCE.incrementAndGet();
    }

    public List<Long> recommend(NewsRecommendParam param) {
        return recommendNews(param.getUserId(), param.getKindId(), param.getNum(), param.getAreaCode());
    }

    @Override
    public List<Long> recommend(ForumParam forumParam) {
        return new ArrayList<>();
    }

    public List<Long> recommendNews(Long userId, Integer kindId, Integer num, String areaCode) {
        return new ArrayList<>();
    }

    public List<VideoDto> recommendVideo(Long userId, Integer num) {
        return new ArrayList<>();
    }

    public List<MixRecomendResult> recommendMixResult(Long userId, Integer kindId, Integer num, String areaCode) {
        return new ArrayList<>();
    }

    /**
     * Passes getActionType into the kindId slot, so subclasses receive the action type under that
     * name.
     */
    public List<MixRecomendResult> recommendMixResult(MixRecommendParam param) {
        return recommendMixResult(param.getUserId(), param.getActionType(), param.getNum(), param.getAreaCode());
    }
}
