/*
 * Serves news and video recommendations. Plain news goes to NewsRecommendEngine and video goes to
 * RecommendEngine. recommendByNewsDetail builds its own list: up to two local ids first, then
 * related news from the same query set, with the current article removed. The list then goes
 * through the filter package's newsFilter, which drops null ids and any id the news blacklist
 * Bloom filter matches, rebuilding that filter when needed. Duplicates are removed after filtering
 * and the result is cut to the requested count, so local ids stay in front.
 */
package com.zennerix.newidea.service.impl;

import com.zennerix.newidea.constant.AppConstant;
import com.zennerix.newidea.domain.NewsMapper;
import com.zennerix.newidea.dto.VideoDto;
import com.zennerix.newidea.recommend.RecommendEngine;
import com.zennerix.newidea.recommend.engine.NewsRecommendEngine;
import com.zennerix.newidea.recommend.filter.RecommendFilter;
import com.zennerix.newidea.service.RecommendService;
import com.zennerix.newidea.vo.News;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RecommendServiceImpl implements RecommendService {

    /**
     * 详情页相关推荐中本地新闻的条数
     */
    private static final int DETAIL_LOCAL_NEWS_NUM = 2;

    @Autowired
    private NewsRecommendEngine newsRecommendEngine;
    @Autowired
    private RecommendEngine recommendEngine;
    @Autowired
    private NewsMapper newsMapper;
    @Autowired
    private RecommendFilter recommendFilter;

    @Override
    public List<Long> recommend(Long userId, Integer channelId, Integer size, String areaCode, Integer curPage) {
        return newsRecommendEngine.recommendNews(userId, channelId, size, areaCode, curPage);
    }

    /**
     * 本地区新闻在前（不足时以同省近期新闻补），其后是同频道的相关新闻；去掉本篇和黑名单后截到 size 条
     */
    @Override
    public List<Long> recommendByNewsDetail(Long userId, Long newsId, Integer size, Integer platform, String areaCode) {
        // A null, zero or negative size falls back to AppConstant.NEWS_DETAIL_RECOMMEND_NUM.
        int num = size == null || size <= 0 ? AppConstant.NEWS_DETAIL_RECOMMEND_NUM : size;
        List<Long> ids = new ArrayList<>();
        if (StringUtils.length(areaCode) >= 2) {
            // Example: "330106" gives province 33. The parse throws if the first two characters
            // are not digits.
            Long province = Long.valueOf(areaCode.substring(0, 2));
            // A request for only 1 item asks for 1 local id rather than 2.
            int localNum = Math.min(DETAIL_LOCAL_NEWS_NUM, num);
            ids.addAll(newsMapper.queryRecommendLocalNewsList(newsId, localNum, userId, province, areaCode));
            // If 2 local ids are wanted and 1 is found, the same-province recent query is asked
            // for 1 more.
            if (ids.size() < localNum) {
                ids.addAll(newsMapper.queryLocalNewShortTermByTime(province, userId, localNum - ids.size(), areaCode, newsId));
            }
        }
        // Related news is asked for the full num, so with num 6 the list can hold up to 8 ids
        // before trimming.
        List<News> related = newsMapper.queryRecommendNewsList(newsId, num, userId, areaCode);
        ids.addAll(related.stream().map(News::getId).collect(Collectors.toList()));
        // This removes every copy of the current article. newsId must be non-null, because the
        // method reference throws on a null receiver.
        ids.removeIf(newsId::equals);
        // The result can hold fewer than num ids when the blacklist or duplicates remove some,
        // because nothing is fetched again.
        return recommendFilter.newsFilter(ids).stream().distinct().limit(num).collect(Collectors.toList());
    }

    @Override
    public List<VideoDto> recommend(Long userId, Integer size) {
        return recommendEngine.recommendVideo(userId, size);
    }
}
