/*
 * Declares the object-store operations an implementation must offer: uploads from multipart files,
 * local files, streams or byte arrays, download to a local path, content reads by URL, existence
 * checks, removal, and access to the underlying SDK client.
 */
package com.zennerix.newidea.component.oss.service;

import com.aliyun.oss.OSSClient;

import java.io.File;
import java.io.InputStream;

import org.springframework.web.multipart.MultipartFile;

public interface AliyunOSSService {

    String[] upload(MultipartFile... files);

    String upload(MultipartFile file);

    String upload(MultipartFile file, String folder);

    String[] upload(File... files);

    String upload(File file, String folder);
    /**
     * Overload adding a boolean flag next to the folder.
     */
    String upload(File file, String folder,boolean fold);

    String upload(InputStream stream, String fileName);

    String upload(byte[] fileByte, String fileName);

    /**
     * Returns a boxed Boolean, unlike the primitive result of exists, so null is a possible value.
     */
    Boolean download(String key, String localPath);

    String getOSSFileRoot();

    /**
     * 根据地址获取OSS上文件内容
     * @param fileUrl 文件绝对地址
     * @return 返回文件内容
     */
    String getOssContentByPath(String fileUrl);


    boolean exists(String key);

    void remove(String key);

    /**
     * Exposes the SDK client for operations this interface does not wrap.
     */
    OSSClient getClient();
}
