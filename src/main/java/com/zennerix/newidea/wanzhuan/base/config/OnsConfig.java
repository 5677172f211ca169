/*
 * Plain holder for two topic names, a general topic and one kept as mpTopic, read and written
 * through getters and setters with no checks.
 */
package com.zennerix.newidea.wanzhuan.base.config;

/**
 * @Description ONS配置类
 **/
public class OnsConfig {
    //topic名称
    private String topic;
    private String mpTopic;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMpTopic() {
        return mpTopic;
    }

    public void setMpTopic(String mpTopic) {
        this.mpTopic = mpTopic;
    }
}
