/*
 * Declares the message queue clients as Spring beans, and Spring calls their start and shutdown as
 * the context opens and closes. Both producers take identical settings from AliyunMqProperties.
 * The consumer adds the group id and hands each incoming message to one TagMessageConsumer bean,
 * chosen by the message tag.
 */
package com.zennerix.newidea.wanzhuan.base.config;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.MessageListener;
import com.aliyun.openservices.ons.api.PropertyKeyConst;
import com.aliyun.openservices.ons.api.bean.ConsumerBean;
import com.aliyun.openservices.ons.api.bean.ProducerBean;
import com.aliyun.openservices.ons.api.bean.Subscription;
import com.zennerix.newidea.common.properties.AliyunMqProperties;
import com.zennerix.newidea.wanzhuan.base.service.TagMessageConsumer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * 消息队列的生产者（producer 发 topic，mpProducer 发 mpTopic）与消费者：
 * 消费者订阅 topic 的全部 tag，按 order 顺序交给第一个 support 该 tag 的 TagMessageConsumer
 */
@Configuration
public class OnsConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(OnsConfiguration.class);

    @Primary
    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ProducerBean producer(AliyunMqProperties aliyunMqProperties) {
        ProducerBean producer = new ProducerBean();
        producer.setProperties(aliyunMqProperties.toProperties());
        return producer;
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ProducerBean mpProducer(AliyunMqProperties aliyunMqProperties) {
        ProducerBean producer = new ProducerBean();
        producer.setProperties(aliyunMqProperties.toProperties());
        return producer;
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ConsumerBean onsConsumer(AliyunMqProperties aliyunMqProperties, List<TagMessageConsumer> consumers) {
        // Sorted once at startup in ascending order(), so lower values are tried first; the stream
        // sort is stable, so consumers with equal order keep their injected order.
        List<TagMessageConsumer> ordered = consumers.stream()
                .sorted(Comparator.comparingInt(TagMessageConsumer::order)).collect(Collectors.toList());
        MessageListener listener = (message, context) -> {
            for (TagMessageConsumer consumer : ordered) {
                // Only the first consumer that supports the tag runs, and its Action goes back to
                // the broker; later consumers for the same tag never see the message.
                if (consumer.support(message.getTag())) {
                    return consumer.consume(message, context);
                }
            }
            logger.warn("没有消费者处理tag[{}]的消息[{}]", message.getTag(), message.getMsgID());
            // Messages with unhandled tags are still committed, so they are acknowledged after the
            // warning rather than redelivered.
            return Action.CommitMessage;
        };
        Subscription subscription = new Subscription();
        subscription.setTopic(aliyunMqProperties.getTopic());
        // "*" subscribes to every tag on the topic, and all filtering happens in the listener
        // above.
        subscription.setExpression("*");
        Properties properties = aliyunMqProperties.toProperties();
        // The group id is put into the consumer's properties here; the producer beans above get
        // toProperties() without this step.
        properties.put(PropertyKeyConst.GROUP_ID, aliyunMqProperties.getGroupId());
        ConsumerBean consumer = new ConsumerBean();
        consumer.setProperties(properties);
        consumer.setSubscriptionTable(Collections.singletonMap(subscription, listener));
        return consumer;
    }
}
