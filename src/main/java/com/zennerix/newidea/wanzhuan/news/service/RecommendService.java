/*
 * Declares a recommendation call that returns a NewsMeta page for a user, channel and user type,
 * given a count of ads already inserted. It also declares an addAds step that takes a News list
 * and a client news list.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.news.model.News;
import com.zennerix.newidea.wanzhuan.news.vo.News4Client;
import com.zennerix.newidea.wanzhuan.news.vo.NewsMeta;

import java.util.List;

/**
 * ClassName: RecommendService
 */
public interface RecommendService {

    public Json<NewsMeta> recommendNews(Long resZXId, Long userId, Integer channelId, Byte userType, int adAlreadyInsert);

    void addAds(List<News> newValidList, List<News4Client> newsList);
}
