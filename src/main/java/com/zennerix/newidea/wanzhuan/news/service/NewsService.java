/*
 * Declares the main news operations: article URLs and details, gold rewards for reading time,
 * tracking of returns from an article, recommendations, sharing, search, hot titles, kinds, video
 * refresh, pushes, click counting, and parameterless jobs such as deadUserWakeUp and delNewsTag.
 * Most operations take an article id and a user id, and several return untyped or Json-wrapped
 * results.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.model.News;
import com.zennerix.newidea.wanzhuan.news.vo.NewsGoldMeta;
import com.zennerix.newidea.wanzhuan.news.vo.NewsMeta;
import com.zennerix.newidea.wanzhuan.news.vo.NoticeNews;

import java.util.List;

/**
 * ClassName: NewsService
 */
public interface NewsService {

    public Object getUrl(Long articleId, Long userId, Byte type);

    /**
     * Takes the same reading inputs as MPUserServiceImpl.execGetGold plus an extra
     * directlyToBottom string.
     */
    public Json<NewsGoldMeta> execGetGold(Long articleId, Long userId, Integer viewTime, String tabType, String advertShow, String directlyToBottom);

    public Object queryRecommendNews(Long userId);

    public Object queryRecommendNews4ImgNews(Long userId);

    public Json saveShareNews(Long articleId, Long userId);

    public Json saveReadShareNewsGold(Long articleId, Long userId, Integer viewTime, String tabType, String advertShow);

    public Object getSyDetail(Long articleId, Long userId, Byte type);

    public Json<NewsMeta> refreshVideo(Long userId, Byte userType, Integer cacheKey);

    public List<News> searchNews(Long userId, String key, MPage mPage);

    public Object getBack(Long articleId, Long userId, Integer viewTime, String tabType, String advertShow);

    void gradHotTitle();

    Object searchHotTitle();

    void deadUserWakeUp();

    void pushNews(NoticeNews push);

    Object searchKinds();

    Object getFailVideo(Long userId);

    public Object addClick(Long articleId);

    void delNewsTag();
}
