/*
 * Logs each message without sending it; always returns code "0".
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.zennerix.newidea.wanzhuan.base.service.SmsSender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 短信网关的替身：只记录要发送的内容。返回 {结果码, 说明}，"0" 为成功
 */
@Service
public class SmsSenderImpl implements SmsSender {

    private static final Logger logger = LoggerFactory.getLogger(SmsSenderImpl.class);

    @Override
    public String[] send(String mobile, String content) {
        logger.info("短信发送[{}]：{}", mobile, content);
        return new String[]{"0", "logged"};
    }
}
