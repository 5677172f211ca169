/*
 * Stores files in one configured OSS bucket through a single client built in the constructor, and
 * returns each object's public URL as getOSSFileRoot() plus the object key. Every upload overload
 * ends in putObject. MultipartFile uploads, and File uploads without fold, get a generated key
 * from buildKey, while stream and byte uploads use the caller's name as the key.
 * getOssContentByPath turns a URL back into a key by stripping the same root.
 */
package com.zennerix.newidea.component.oss.service.impl;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.common.auth.DefaultCredentialProvider;
import com.aliyun.oss.model.GetObjectRequest;
import com.aliyun.oss.model.OSSObject;
import com.zennerix.newidea.component.oss.config.AliyunOssProperties;
import com.zennerix.newidea.component.oss.service.AliyunOSSService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 上传到配置的 bucket，返回文件的访问地址（文件根地址 + key）
 */
public class AliyunOSSServiceImpl implements AliyunOSSService {
    private static final Logger log = LoggerFactory.getLogger(AliyunOSSServiceImpl.class);

    private final AliyunOssProperties properties;

    private final OSSClient client;

    public AliyunOSSServiceImpl(AliyunOssProperties properties) {
        this.properties = properties;
        this.client = new OSSClient(properties.getEndpoint(),
                new DefaultCredentialProvider(properties.getAccessKey(), properties.getAccessSecret()), null);
    }

    @Override
    public String[] upload(MultipartFile... files) {
        String[] urls = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // A MultipartFile whose stream throws IOException leaves null at its index; the rest
            // are still uploaded.
            urls[i] = upload(files[i]);
        }
        return urls;
    }

    @Override
    public String upload(MultipartFile file) {
        return upload(file, null);
    }

    @Override
    public String upload(MultipartFile file, String folder) {
        try (InputStream stream = file.getInputStream()) {
            return upload(stream, buildKey(folder, file.getOriginalFilename()));
        } catch (IOException e) {
            log.error("上传文件[{}]失败", file.getOriginalFilename(), e);
            // Only an IOException becomes null; other exceptions pass to the caller.
            return null;
        }
    }

    @Override
    public String[] upload(File... files) {
        String[] urls = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            urls[i] = upload(files[i], null);
        }
        return urls;
    }

    @Override
    public String upload(File file, String folder) {
        return upload(file, folder, false);
    }

    /**
     * fold 为 true 时按 folder/文件名 存放（同名覆盖），否则生成不重复的文件名
     */
    @Override
    public String upload(File file, String folder, boolean fold) {
        // With fold, folder "img" and file a.png give the key img/a.png; a null folder gives just
        // a.png, because the leading / is stripped.
        String key = fold ? StringUtils.removeStart(StringUtils.appendIfMissing(StringUtils.defaultString(folder), "/") + file.getName(), "/")
                : buildKey(folder, file.getName());
        client.putObject(properties.getBucket(), key, file);
        return getOSSFileRoot() + key;
    }

    @Override
    public String upload(InputStream stream, String fileName) {
        // fileName is used as the key unchanged, so an existing object with that key is
        // overwritten.
        client.putObject(properties.getBucket(), fileName, stream);
        return getOSSFileRoot() + fileName;
    }

    @Override
    public String upload(byte[] fileByte, String fileName) {
        return upload(new ByteArrayInputStream(fileByte), fileName);
    }

    @Override
    public Boolean download(String key, String localPath) {
        try {
            // Any exception, including a missing key, is logged and reported as FALSE.
            client.getObject(new GetObjectRequest(properties.getBucket(), key), new File(localPath));
            return Boolean.TRUE;
        } catch (Exception e) {
            log.error("下载文件[{}]失败", key, e);
            return Boolean.FALSE;
        }
    }

    @Override
    public String getOSSFileRoot() {
        if (StringUtils.isNotBlank(properties.getFileRoot())) {
            // A configured root wins and gets a trailing / if it lacks one.
            return StringUtils.appendIfMissing(properties.getFileRoot(), "/");
        }
        String endpoint = properties.getEndpoint();
        String scheme = endpoint.startsWith("https://") ? "https://" : "http://";
        return scheme + properties.getBucket() + "." + StringUtils.removeStart(StringUtils.removeStart(endpoint, "https://"), "http://") + "/";
    }

    @Override
    public String getOssContentByPath(String fileUrl) {
        // A fileUrl that does not start with the current root is used as the key as it is.
        String key = StringUtils.removeStart(fileUrl, getOSSFileRoot());
        try (OSSObject object = client.getObject(properties.getBucket(), key)) {
            return IOUtils.toString(object.getObjectContent(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            log.error("读取文件[{}]失败", fileUrl, e);
            return null;
        }
    }

    @Override
    public boolean exists(String key) {
        return client.doesObjectExist(properties.getBucket(), key);
    }

    @Override
    public void remove(String key) {
        client.deleteObject(properties.getBucket(), key);
    }

    @Override
    public OSSClient getClient() {
        return client;
    }

    private String buildKey(String folder, String originalName) {
        // The suffix starts at the last dot, so a.tar.gz keeps .gz; a name without a dot, or null,
        // gets no suffix.
        String suffix = StringUtils.contains(originalName, '.') ? originalName.substring(originalName.lastIndexOf('.')) : "";
        // A blank folder becomes today's date as yyyyMMdd; otherwise, surrounding slashes are
        // stripped.
        String dir = StringUtils.isBlank(folder) ? LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) : StringUtils.strip(folder, "/");
        // A random UUID without dashes makes the name unique, so uploads with the same name do not
        // collide.
        return dir + "/" + UUID.randomUUID().toString().replace("-", "") + suffix;
    }
}
