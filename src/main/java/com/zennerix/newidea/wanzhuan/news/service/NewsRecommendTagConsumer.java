/*
 * Handles "news_recommended" messages of the form MQSenderService.newsRecommended builds. Each
 * listed news id gets its recommended counter bumped through the statistics mapper, and then the
 * user's tag weights are recalculated if the weight service finds it due. Any exception during
 * this work asks the broker to redeliver the message later; otherwise the message is committed.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.service.TagMessageConsumer;
import com.zennerix.newidea.wanzhuan.news.domain.NewsStatisticsMapper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * ClassName: NewsRecommendTagConsumer
 * Description: 文档推荐的消息
 */
@Component
public class NewsRecommendTagConsumer implements TagMessageConsumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(NewsRecommendTagConsumer.class);

    @Resource
    private NewsStatisticsMapper newsStatisticsMapper;

    @Resource
    private WeightService weightService;

    @Override
    public boolean support(String tag) {
        return "news_recommended".equals(tag);
    }

    @Override
    public Action consume(Message message, ConsumeContext consumeContext) {
        try {
            newsRecommended(message);
        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
            // Redelivery repeats the whole message, so counters already incremented for ids before
            // the failure are incremented again on retry.
            return Action.ReconsumeLater;
        }
        return Action.CommitMessage;
    }

    private void newsRecommended(Message message) {
        // A missing or non-numeric user_id throws here, which consume turns into ReconsumeLater.
        Long userId = Long.valueOf(message.getUserProperties("user_id"));
        String newsIds = StringUtils.defaultString(message.getUserProperties("remended_ids"));
        // Empty pieces are filtered out, so an empty property or a trailing comma yields no ids,
        // and "4,,5" gives [4, 5]. A non-numeric piece throws and leads to redelivery.
        List<Long> articleList = Arrays.stream(newsIds.split(",")).filter(s -> !s.isEmpty()).map(Long::valueOf).collect(Collectors.toList());
        for (Long id : articleList) {
            newsStatisticsMapper.recommended(id);
        }
        weightService.recalcuUserTagWeight(userId);
    }
}
