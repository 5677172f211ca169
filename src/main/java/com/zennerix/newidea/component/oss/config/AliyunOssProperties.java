package com.zennerix.newidea.component.oss.config;

import lombok.Data;

/**
 * 阿里云 OSS 配置: bound by the common.properties subclass
 */
@Data
public class AliyunOssProperties {

    private String endpoint;

    private String accessKey;

    private String accessSecret;

    private String bucket;

    /**
     * 文件访问根地址，为空时为 http(s)://bucket.endpoint/
     */
    private String fileRoot;
}
