/*
 * Binds the aliyun.mq settings onto an OnsConfig subclass and turns the credentials and name
 * server address into the Properties an ONS client is built from.
 */
package com.zennerix.newidea.common.properties;

import com.aliyun.openservices.ons.api.PropertyKeyConst;
import com.zennerix.newidea.wanzhuan.base.config.OnsConfig;

import java.util.Properties;

import lombok.Getter;
import lombok.Setter;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 阿里云消息队列配置（topic、mpTopic 见 OnsConfig），绑定 aliyun.mq 前缀
 */
@Getter
@Setter
@Component
@ConfigurationProperties("aliyun.mq")
public class AliyunMqProperties extends OnsConfig {

    private String accessKey;

    private String secretKey;

    private String nameSrvAddr;

    /** 消费者分组 */
    private String groupId;

    /**
     * 生产者、消费者共用的客户端属性
     */
    public Properties toProperties() {
        // A new Properties object is made on each call, so a caller can add keys without affecting
        // other clients.
        Properties properties = new Properties();
        properties.put(PropertyKeyConst.AccessKey, accessKey);
        properties.put(PropertyKeyConst.SecretKey, secretKey);
        properties.put(PropertyKeyConst.NAMESRV_ADDR, nameSrvAddr);
        // Message tracing is switched off for every client built from these properties.
        properties.put(PropertyKeyConst.MsgTraceSwitch, "false");
        return properties;
    }
}
