/*
 * Static helper that streams a URL's body into a local file over a plain HttpURLConnection, with
 * no retries.
 */
package com.zennerix.component.httpclient.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP 工具
 */
public class OkHttpUtils {
    private static final Logger log = LoggerFactory.getLogger(OkHttpUtils.class);

    /**
     * The private constructor keeps this a static-only holder.
     */
    private OkHttpUtils() {
    }

    /**
     * 下载 url 的内容到本地文件，失败时只记录日志
     */
    public static void download(String url, String filePath) {
        try {
            // The cast requires an http or https URL; another scheme gives a ClassCastException,
            // which is not an IOException and so reaches the caller.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A stalled server raises SocketTimeoutException, an IOException, which is handled
            // below.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30000);
            try (InputStream in = connection.getInputStream()) {
                // REPLACE_EXISTING overwrites any file at filePath; a missing parent directory
                // fails with an IOException.
                Files.copy(in, new File(filePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                // Runs even when reading fails, so the connection is always released.
                connection.disconnect();
            }
        } catch (IOException e) {
            log.error("下载[{}]到[{}]失败：{}", url, filePath, e.getMessage());
        }
    }
}
