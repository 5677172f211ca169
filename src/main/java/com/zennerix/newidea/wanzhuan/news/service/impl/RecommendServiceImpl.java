/*
 * Builds a page of recommended news for a user: optional pinned items first, then mapper-chosen
 * news with ads mixed in, wrapped in a NewsMeta result. Each served batch is recorded in the
 * recommendation table and sent to a message queue. A config switch read from Redis can blank the
 * author fields. addAds sizes the ad count from the news count and leaves placement to a static
 * helper in NewsServiceImpl.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.advertisement.service.AdvertService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.news.domain.NewsMapper;
import com.zennerix.newidea.wanzhuan.news.domain.NewsRecommendedMapper;
import com.zennerix.newidea.wanzhuan.news.model.News;
import com.zennerix.newidea.wanzhuan.news.produer.MQSenderService;
import com.zennerix.newidea.wanzhuan.news.service.RecommendService;
import com.zennerix.newidea.wanzhuan.news.vo.News4Client;
import com.zennerix.newidea.wanzhuan.news.vo.NewsMeta;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecommendParam;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Description: 专门处理新闻推荐，将其与用户喜好等独立开来
 *
 */
@Service("recommendService")
public class RecommendServiceImpl implements RecommendService {

    @Resource
    private NewsMapper newsMapper;

    @Resource
    private NewsRecommendedMapper newsRecommendedMapper;

    @Resource
    private AdvertService advertService;

    @Resource
    private MQSenderService mqSenderService;

    @Resource
    private SysConfigRedis sysConfigRedis;

    /**
     * 根据kindId,userId跟新闻类型type推荐新闻
     *
     * @param uid
     * @param kindId
     * @param isHot
     * @return
     */
    @Override
    public Json<NewsMeta> recommendNews(Long uid, Long kindId, Integer isHot, Byte type, int pagesize) {
        List<News> topList = new ArrayList<>();
        // Pinned tops are added only in the unfiltered case: isHot and kindId both null and type
        // equal to 1. Comparing 1 == type unboxes type, so when the first two are null a null type
        // throws here.
        if (isHot == null && kindId == null && 1 == type) {
            topList = newsMapper.getTops();
        }
        NewsMeta meta = new NewsMeta();
        NewsRecommendParam param = new NewsRecommendParam();
        param.setUserId(uid);
        param.setKindId(kindId);
        param.setIsHot(isHot);
        param.setPagesize(pagesize);
        param.setType(type);
        List<News> newsList = newsMapper.recommendNews(param);
        // When the mapper returns nothing, the tops are discarded as well, and no recording, ads
        // or message happen. The result then wraps a NewsMeta with nothing set here.
        if (newsList != null && newsList.size() > 0) {
            List<News4Client> news4ClientList = newsList.stream().map(news -> new News4Client(news, null)).collect(Collectors.toList());
            //记录可以计算新闻推荐率的信息
            newsRecommendedMapper.batchInsert(uid, type, newsList);
            // The helper's return is not used, so ads take effect through news4ClientList itself.
            // This must happen before that list is appended to resultList.
            addAds(newsList, news4ClientList);
            List<News4Client> resultList = topList.stream().map(news -> new News4Client(news, null)).collect(Collectors.toList());
            resultList.addAll(news4ClientList);
            // The count covers recommended news only. For example, 2 tops plus 8 news with 2 ads
            // gives a count of 8 and a list of 12.
            meta.setNewsCount(newsList.size());
            meta.setList(resultList);
            String switchType = sysConfigRedis.getValue("APP_VERSION", "switch_type");
            // Author fields are cleared only when the APP_VERSION switch_type value is exactly
            // "1". Any other value, including null, leaves them unchanged.
            if ("1".equals(switchType)) {
                for (News4Client aResultList : resultList) {
                    if (aResultList.getNews() != null) {
                        aResultList.getNews().setAuthor("");
                    }
                    if (aResultList.getAdvert() != null) {
                        aResultList.getAdvert().setAuthor("");
                    }
                }
            }
            // The queue receives the list that went through addAds, without the tops.
            mqSenderService.newsRecommended(uid, news4ClientList);
        }
        return ResultUtil.genSuccessResult(meta);
    }

    @Override
    public void addAds(List<News> newsList, List<News4Client> news4ClientList) {
        // Gives about one ad per four news: 9 news give 2 ads and 4 give 1. Below four, 2 or 3
        // news still get 1 ad, while 0 or 1 get none.
        int adSize = newsList.size() / 4;
        if (adSize == 0) {
            adSize = newsList.size() >= 2 ? 1 : 0;
        }
        NewsServiceImpl.addAdvertToNews(news4ClientList, adSize, advertService.getListAds(adSize));
    }

}
