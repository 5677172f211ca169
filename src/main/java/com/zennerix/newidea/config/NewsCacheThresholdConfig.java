/*
 * Holds cache size ceilings and expiry durations as public static ints. None is final, so any code
 * can reassign them at runtime. The expiry values are in seconds: 7 * 24 * 60 * 60 is 604800 for a
 * week, and 60 * 60 is 3600 for an hour.
 */
package com.zennerix.newidea.config;

/**
 * 功能描述:配置各类型缓存的阈值上限
 */
public class NewsCacheThresholdConfig {

    public static int MAX_CACHE_SIZE = 200;

    public static int ALARM_CACHE_SIZE = 100;

    public static int MAX_RECOMMEND_CACHE_SIZE = 30;

    public static int MAX_RECOMMEND_OTHER_CACHE_SIZE = 60;

    public static int ALARM_RECOMMEND_CACHE_SIZE = 10;

    public static int ALARM_RECOMMEND_OTHER_CACHE_SIZE = 20;
    //最后阅读时间超时时间默认一周
    public static int MIX_EXPIRE_LAST_READ_TIME = 7 * 24 * 60 * 60;
    //固顶排序超时时间默认一周
    public static int MIX_EXPIRE_FIX_INDEX = 7 * 24 * 60 * 60;

    //最近浏览池超时时间默认一小时
    public static int MIX_EXPIRE_RECENTLY_POOL = 60 * 60;
    //混合列表已浏览过的历史记录 默认过期时间一周
    public static int MIX_EXPIRE_RECOMMENDED_RECORD = 7 * 24 * 60 * 60;
    //新闻列表已推荐过的历史记录 默认过期时间一周
    public static int NEWS_EXPIRE_RECOMMENDED_RECORD = 7 * 24 * 60 * 60;
}
