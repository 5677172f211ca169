package com.zennerix.newidea.wanzhuan.base.service;

import java.io.InputStream;

/**
 * upload returns a full access address, while getOSSFileRoot gives only the online root path.
 */
public interface OSSService {

    /**
     * 上传文件
     * @param inputStream
     * @param originFileName
     * @return 返回线上访问地址
     */
     String upload(InputStream inputStream, String originFileName);

    /**
     * 获取线上文件路径
     * @return
     */
    String getOSSFileRoot();

    /**
     * 获取上传凭证
     * @param bucket
     * @param objectName
     * @return 上传凭证
     */
    String uploadWithContentType(String bucket, String objectName);

}
