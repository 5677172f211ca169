package com.zennerix.newidea.common.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 阿里云OSS配置，绑定 aliyun.oss 前缀；also serves the OSS component's settings
 */
@Component
@ConfigurationProperties("aliyun.oss")
public class AliyunOssProperties extends com.zennerix.newidea.component.oss.config.AliyunOssProperties {
}
