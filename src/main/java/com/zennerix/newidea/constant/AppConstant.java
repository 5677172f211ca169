/*
 * Groups fixed integer settings for recommendation code: how many recommended articles a news
 * detail page loads, the sizes used by the mixed forum and news strategy, a fixed pool size, and
 * the numeric codes for like (2) and dislike (1).
 */
package com.zennerix.newidea.constant;

public class AppConstant {

    /**
     * 新闻详情加载推荐文章数量
     */
    public static final int NEWS_DETAIL_RECOMMEND_NUM = 5;

    /**
     * 混合推荐策略
     * 社区帖子最少页数
     */
    public static final int FORUM_LIST_PAGE = 10;
    /**
     * 混合推荐策略
     * 社区详情页收藏，显示本地新闻数
     */
    public static final int FORUM_DETAIL_LOCAL_NEWS = 2;
    /**
     * 混合推荐策略
     * 社区详情页收藏，显示帖子数
     */
    public static final int FORUM_DETAIL_LOCAL_POST = 3;
    /**
     * 混合推荐策略
     * 社区详情页收藏，显示所有类型帖子数
     */
    public static final int FORUM_DETAIL_All = 10;
    /**
     * 混合推荐策略
     * 线程池 固定大小
     */
    public static final int FIX_POOL_SIZE = 5000;

    /**
     * 文章、视频、帖子：踩:1、赞:2
     */
    public static final int ACTION_TYPE_UP = 2;
    public static final int ACTION_TYPE_DOWN = 1;
}
