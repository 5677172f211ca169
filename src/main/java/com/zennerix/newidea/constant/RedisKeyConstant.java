/*
 * Defines the Redis key families used for recommendation as shared static KeyGenerator fields,
 * each built once at class load by DefaultKeyGenerator.build from an ordered list of segments. The
 * first segment is the content kind (news, video, forum or mix), and later segments narrow the
 * purpose, such as a per-user cache, an already-recommended list, a black list or a refresh
 * interval. The four mix keys are marked deprecated.
 */
package com.zennerix.newidea.constant;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

/**
 * Keys that share leading segments differ only in later ones. NEWS_RECOMMEND is
 * ("news","usercache") and NEWS_COLLABORATIVE_RECOMMEND adds "collaborative" to it.
 * NEWS_RECOMMENDED uses "recommended", while NEWS_NEW_RECOMMENDED uses "isRecommended" and has the
 * same description as NEWS_NEW_RECOMMEND but different segments. When adding a key, check its
 * segment list against these so it does not reuse an existing one.
 */
public class RedisKeyConstant {

    /**
     * 新闻用户推荐结果
     */
    public static KeyGenerator NEWS_RECOMMEND = DefaultKeyGenerator.build("news", "usercache");

    /**
     * 新闻通用推荐结果
     */
    public static KeyGenerator NEWS_COMMON_RECOMMEND = DefaultKeyGenerator.build("news", "recommendcache");

    /**
     * 新闻协同过滤推荐结果
     */
    public static KeyGenerator NEWS_COLLABORATIVE_RECOMMEND = DefaultKeyGenerator.build("news", "usercache", "collaborative");

    /**
     * 已推荐给用户的新闻列表
     */
    public static KeyGenerator NEWS_RECOMMENDED = DefaultKeyGenerator.build("news", "recommended");

    /**
     * 新闻新用户推荐结果
     */
    public static KeyGenerator NEWS_NEW_RECOMMENDED = DefaultKeyGenerator.build("news", "isRecommended");

    /**
     * 新闻新用户推荐结果
     */
    public static KeyGenerator NEWS_NEW_RECOMMEND = DefaultKeyGenerator.build("news", "newusercache");

    /**
     * 新闻通用推荐结果
     */
    public static KeyGenerator NEWS_NEW_COMMON_RECOMMEND = DefaultKeyGenerator.build("news", "newrecommendcache");

    /**
     * 视频用户推荐结果
     */
    public static KeyGenerator VIDEO_RECOMMEND = DefaultKeyGenerator.build("video", "usercache");


    /**
     * video recommended to user key
     */
    public static KeyGenerator VIDEO_RECOMMENDED = DefaultKeyGenerator.build("video", "recommended");

    /**
     * news shield key
     */
    public static KeyGenerator NEWS_SHIELD = DefaultKeyGenerator.build("news", "shield");

    /**
     * news black list key
     */
    public static KeyGenerator NEWS_BLACK = DefaultKeyGenerator.build("news", "black");

    /**
     * video black list key
     */
    public static KeyGenerator VIDEO_BLACK = DefaultKeyGenerator.build("video", "black");

    /**
     * forum black list key
     */
    public static KeyGenerator FORUM_BLACK = DefaultKeyGenerator.build("forum", "black");


    /**
     * forum recommended to user key
     */
    public static KeyGenerator FORUM_RECOMMENDED = DefaultKeyGenerator.build("forum", "recommended");


    /*****************************
     *  mix recommend redis key
     */

    /**
     * 混合刷新 最后阅读时间
     */
    @Deprecated
    public static KeyGenerator MIX_LAST_READ_TIME = DefaultKeyGenerator.build("mix", "record", "lastreadtime");

    /**
     * 混合刷新 固定池指针
     */
    @Deprecated
    public static KeyGenerator MIX_FIX_INDEX = DefaultKeyGenerator.build("mix", "index", "fix");

    /**
     * 混合刷新 刷新最近大池
     */
    @Deprecated
    public static KeyGenerator MIX_RECENTLY_POOL = DefaultKeyGenerator.build("mix", "pool", "recently");

    /**
     * 混合刷新 已经推荐过的
     */
    @Deprecated
    public static KeyGenerator MIX_RECOMMENDED = DefaultKeyGenerator.build("mix", "recommended", "browsingKey");


    /**
     * 新闻 刷新间隔
     */
    public static KeyGenerator NEWS_RECOMMEND_INTERVAL = DefaultKeyGenerator.build("news", "recommend", "interval");

    /**
     * 新闻 刷新时用户阅读频道与权重
     */
    public static KeyGenerator NEWS_RECOMMEND_USER_TAG = DefaultKeyGenerator.build("news", "recommend", "usertag");

}
