package com.zennerix.newidea.common.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 阿里云OSS配置，绑定 aliyun.oss 前缀
 */
@Data
@Component
@ConfigurationProperties("aliyun.oss")
public class AliyunOssProperties {

    private String endpoint;

    private String accessKey;

    private String accessSecret;

    private String bucket;
}
