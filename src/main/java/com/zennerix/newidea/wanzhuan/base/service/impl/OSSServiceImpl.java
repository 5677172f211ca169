/*
 * Uploads files to Alibaba Cloud OSS and builds public file roots and presigned upload URLs from
 * AliyunOssProperties. Each operation builds its own client from the configured endpoint and keys
 * and shuts it down in a finally block, so no client is shared between calls. upload builds the
 * address it returns from getOSSFileRoot.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.aliyun.oss.HttpMethod;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.internal.Mimetypes;
import com.aliyun.oss.model.GeneratePresignedUrlRequest;
import com.zennerix.newidea.common.properties.AliyunOssProperties;
import com.zennerix.newidea.wanzhuan.base.service.OSSService;

import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class OSSServiceImpl implements OSSService {

    /** 上传凭证有效期（毫秒） */
    private static final long UPLOAD_EXPIRE_MILLIS = 30 * 60 * 1000L;

    @Resource
    private AliyunOssProperties aliyunOssProperties;

    @Override
    public String upload(InputStream inputStream, String originFileName) {
        // "photo.jpg" gives "jpg" and "a.tar.gz" gives "gz"; a name with no dot gives an empty
        // suffix, and the object name then has no extension.
        String suffix = StringUtils.substringAfterLast(originFileName, ".");
        // Objects go under upload/ in a per-day folder named yyyyMMdd and get a 32-character hex
        // UUID as their name, so two uploads with the same file name land on different keys.
        String objectName = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + (suffix.isEmpty() ? "" : "." + suffix);
        OSS client = client();
        try {
            client.putObject(aliyunOssProperties.getBucket(), objectName, inputStream);
        } finally {
            // Runs even when putObject throws, so the client is shut down before the exception
            // propagates.
            client.shutdown();
        }
        return getOSSFileRoot() + objectName;
    }

    /**
     * 端点为IP或localhost时按路径访问空间，否则按空间二级域名
     */
    @Override
    public String getOSSFileRoot() {
        String endpoint = aliyunOssProperties.getEndpoint();
        // An endpoint configured without a scheme is read as http, so that URI can parse its host
        // and authority.
        URI uri = URI.create(endpoint.contains("://") ? endpoint : "http://" + endpoint);
        String bucket = aliyunOssProperties.getBucket();
        if ("localhost".equals(uri.getHost()) || uri.getHost().matches("[\\d.]+")) {
            return uri.getScheme() + "://" + uri.getAuthority() + "/" + bucket + "/";
        }
        return uri.getScheme() + "://" + bucket + "." + uri.getAuthority() + "/";
    }

    /**
     * 返回带签名的 PUT 地址，内容类型按对象名后缀
     */
    @Override
    public String uploadWithContentType(String bucket, String objectName) {
        // Signs for the bucket passed in, not the configured one.
        GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(bucket, objectName, HttpMethod.PUT);
        // The signature expires 30 minutes after this call.
        request.setExpiration(new Date(System.currentTimeMillis() + UPLOAD_EXPIRE_MILLIS));
        // The PUT must carry the Content-Type chosen here, because it is signed into the URL.
        request.setContentType(Mimetypes.getInstance().getMimetype(objectName));
        OSS client = client();
        try {
            return client.generatePresignedUrl(request).toString();
        } finally {
            client.shutdown();
        }
    }

    private OSS client() {
        return new OSSClientBuilder().build(aliyunOssProperties.getEndpoint(), aliyunOssProperties.getAccessKey(),
                aliyunOssProperties.getAccessSecret());
    }
}
