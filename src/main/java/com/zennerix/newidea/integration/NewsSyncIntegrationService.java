/*
 * Turns a user id and news ids into NewsRecommended records and sends them in one batch through
 * the Feign client; null or empty input makes no remote call.
 */
package com.zennerix.newidea.integration;

import com.zennerix.newidea.param.NewsRecommended;
import com.zennerix.newidea.service.NewsSyncFeignService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 把推荐给用户的新闻交给同步服务记录
 */
@Service
public class NewsSyncIntegrationService {

    @Autowired
    private NewsSyncFeignService newsSyncFeignService;

    /**
     * 批量记录已推荐的新闻，空列表不调用
     */
    public void generateRecommneded(Long userId, List<Long> newsIds) {
        if (newsIds == null || newsIds.isEmpty()) {
            return;
        }
        // Every record gets the same userId; the chained setters return the record, so map builds
        // each one in a single expression.
        List<NewsRecommended> list = newsIds.stream()
                .map(newsId -> new NewsRecommended().setUserId(userId).setNewsId(newsId))
                .collect(Collectors.toList());
        newsSyncFeignService.generateRecommeded(list);
    }
}
