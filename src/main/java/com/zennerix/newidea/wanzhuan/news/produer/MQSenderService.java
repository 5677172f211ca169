/*
 * Publishes two kinds of event messages through injected ONS producer beans: recommended-article
 * notices on the news topic and media-account additions on the media topic. Each method builds a
 * Message whose tag and body are the same literal and puts the payload in user properties. It then
 * sends the message synchronously and logs the SendResult as JSON at debug level. Because the bean
 * is lazy, its producers are resolved only when the bean is first requested.
 */
package com.zennerix.newidea.wanzhuan.news.produer;

import com.alibaba.fastjson.JSON;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.aliyun.openservices.ons.api.bean.ProducerBean;
import com.zennerix.newidea.common.properties.AliyunMqProperties;
import com.zennerix.newidea.wanzhuan.news.vo.News4Client;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class MQSenderService {
    private static final Logger logger = LoggerFactory.getLogger(MQSenderService.class);
    /**
     * Two separately named producers are injected; newsRecommended sends through "producer" and
     * mpAdd through "mpProducer".
     */
    @Resource(name = "producer")
    private ProducerBean producerBean;
    @Resource(name = "mpProducer")
    private ProducerBean mpProducerBean;
    @Resource
    private AliyunMqProperties aliyunMqProperties;

    /**
     * 文章推荐成功
     */
    public void newsRecommended(Long userId, List<News4Client> newsList) {
        // The tag "news_recommended" is the exact string NewsRecommendTagConsumer.support accepts,
        // so changing it on one side breaks delivery to that consumer.
        Message msg = new Message(aliyunMqProperties.getTopic(), "news_recommended", "news_recommended".getBytes());
        msg.putUserProperties("user_id", userId + "");
        // Entries with no news object, such as ad slots built as News4Client(null, ad), are
        // dropped. For items holding news 7, an ad and news 9, the property becomes "7,9". The
        // consumer reads the key under this exact spelling.
        msg.putUserProperties("remended_ids", newsList.stream().filter(e -> e.getNews() != null).map(e -> String.valueOf(e.getNews().getId())).collect(Collectors.joining(",")));
        SendResult result = producerBean.send(msg);
        logger.debug("send newsRecommended msg is " + JSON.toJSONString(result));
    }

    /**
     * 自媒体添加头条号
     */
    public void mpAdd(Long userId, List<String> mpNames) {
        Message msg = new Message(aliyunMqProperties.getMpTopic(), "mp_add", "mp_add".getBytes());
        msg.putUserProperties("user_id", userId + "");
        // String.join yields an empty string for an empty list and throws on a null list.
        msg.putUserProperties("mp_names", String.join(",", mpNames));
        SendResult result = mpProducerBean.send(msg);
        logger.debug("send mpAdd msg is " + JSON.toJSONString(result));
    }
}
