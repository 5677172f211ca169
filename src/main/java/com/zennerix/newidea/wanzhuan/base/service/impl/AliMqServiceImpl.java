/*
 * Wraps an Aliyun ONS producer: createMessage turns any object into a JSON-bodied message on the
 * configured topic under a caller-given tag, and send passes that message to the producer, so
 * callers create first and then send.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.aliyun.openservices.ons.api.bean.ProducerBean;
import com.zennerix.newidea.common.properties.AliyunMqProperties;
import com.zennerix.newidea.wanzhuan.base.service.AliMqService;

import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AliMqServiceImpl implements AliMqService {
    private ProducerBean producer;

    private AliyunMqProperties aliyunMqProperties;

    @Autowired
    public AliMqServiceImpl(ProducerBean producer, AliyunMqProperties aliyunMqProperties) {
        this.producer = producer;
        this.aliyunMqProperties = aliyunMqProperties;
    }

    /**
     * 创建消息对象
     *
     * @param tag 业务标识,消费者通过订阅该标识来消费该类型消息，不能为空
     * @param data 待发送的数据
     * @return 消息对象
     */
    @Override
    public <T> Message createMessage(String tag, T data) {
        // Shiro's Assert throws IllegalArgumentException for a null, empty or whitespace-only tag,
        // or for null data, before anything is serialized.
        Assert.hasText(tag, "tag is blank");
        Assert.notNull(data, "data is null");
        String jsonStr = JSONObject.toJSONString(data);
        // The body uses the platform default charset, because getBytes is called without one.
        return new Message(aliyunMqProperties.getTopic(), tag, jsonStr.getBytes());
    }

    /**
     * 发送消息
     *
     * @param message 消息对象
     * @return SendResult
     */
    @Override
    public SendResult send(Message message) {
        Assert.notNull(message, "message is null");
        return producer.send(message);
    }
}
