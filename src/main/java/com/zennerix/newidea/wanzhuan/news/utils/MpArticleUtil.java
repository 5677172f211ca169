/*
 * Converts public-account article records into the News4Client shape used for news items, and maps
 * the resulting news ids back to article ids. News ids are article ids shifted by
 * AppConst.MP_ARTICLE_ID_PLUS: convert2News adds the offset and getArticleId subtracts it.
 */
package com.zennerix.newidea.wanzhuan.news.utils;

import com.alibaba.fastjson.JSON;
import com.zennerix.newidea.wanzhuan.base.constant.AppConst;
import com.zennerix.newidea.wanzhuan.news.model.News;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticleUser4Client;
import com.zennerix.newidea.wanzhuan.news.vo.News4Client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MpArticleUtil {
    /**
     * 文章转新闻格式
     */
    public static News4Client convert2News(MPArticleUser4Client article) {
        // article, its getArticle() and its getMp() must all be non-null; the advert of the
        // wrapper is left null.
        News4Client news4Client = new News4Client();
        News news = new News();
        news4Client.setNews(news);
        // With offset K, article 42 becomes news id 42 + K, and getArticleId(42 + K) returns 42.
        news.setId(article.getArticle().getArticleId() + AppConst.MP_ARTICLE_ID_PLUS);
        news.setTitle(article.getArticle().getTitle());
        news.setContent(article.getArticle().getContent());
        news.setAuthor(article.getMp().getMpName());

        // imgUrl holds a JSON array containing only the cover image, e.g. cover "a.jpg" gives
        // ["a.jpg"].
        news.setImgUrl(JSON.toJSONString(Arrays.asList(new String[]{article.getArticle().getCoverImg()})));
        news.setAuthorImg(article.getMp().getAvatar());
        news.setAddTime(article.getArticle().getCapDate());
        news.setIssueTime(article.getArticle().getMpDate());
        news.setType((byte)1);
        return news4Client;
    }

    public static List<News4Client> convert2NewsList(List<MPArticleUser4Client> articleList) {
        List<News4Client> newsList = new ArrayList<>();
        // Produces one item per article in input order; a null list throws NullPointerException.
        for(MPArticleUser4Client article : articleList) {
            newsList.add(convert2News(article));
        }
        return newsList;
    }

    public static long getArticleId(Long newsId) {
        // Unboxing a null newsId throws NullPointerException.
        return newsId - AppConst.MP_ARTICLE_ID_PLUS;
    }
}
