/*
 * Uploads a byte array to OSS, taking the credentials, bucket and key all from an FsParameters
 * map.
 */
package com.zennerix.newidea.common.util;

import cn.freesoft.FsParameters;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;

import java.io.ByteArrayInputStream;

/**
 * OSS 上传帮助类
 */
public class TDOSSHelper {

    /**
     * 以 params 中的 endpoint、accesskeyid、accesskeysecret、bucketname 上传 bytes 到 filename，返回文件路径
     */
    public static String upload_simple2(FsParameters params) {
        String fileName = (String) params.get("filename");
        // A client is built for each call and shut down in finally, even when putObject throws.
        OSS client = new OSSClientBuilder().build((String) params.get("endpoint"),
                (String) params.get("accesskeyid"), (String) params.get("accesskeysecret"));
        try {
            client.putObject((String) params.get("bucketname"), fileName,
                    new ByteArrayInputStream((byte[]) params.get("bytes")));
        } finally {
            client.shutdown();
        }
        // Returns the object key it was given, not a full URL.
        return fileName;
    }
}
