package com.zennerix.newidea.wanzhuan.base.service;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;

/**
 * Building and sending are separate steps: a Message from createMessage only goes out through
 * send.
 */
public interface AliMqService {

    /**
     * 构建消息体
     * @param tag
     * @param data
     * @param <T>
     * @return
     */
    <T> Message createMessage(String tag, T data);


    /**
     * 发送消息
     * @param msg
     * @return
     */
    SendResult send(Message msg);
}
