/*
 * Detects a file's type from its leading bytes. Up to eight bytes are turned into lowercase hex
 * and matched by prefix against a table of known headers; isImage then checks that such a type
 * also decodes as an image.
 */
package com.zennerix.newidea.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * 按文件头判断文件类型
 */
public class FileTypeUtil {

    /**
     * LinkedHashMap keeps insertion order, so prefixes are tried in the order they are put below.
     */
    private static final Map<String, String> FILE_HEADERS = new LinkedHashMap<>();

    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "png", "gif", "bmp");

    static {
        FILE_HEADERS.put("ffd8ff", "jpg");
        FILE_HEADERS.put("89504e47", "png");
        FILE_HEADERS.put("47494638", "gif");
        FILE_HEADERS.put("424d", "bmp");
    }

    /**
     * 返回文件类型，无法识别时返回null
     */
    public static String getFileType(File file) {
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(file)) {
            int len = in.read(head);
            StringBuilder hex = new StringBuilder();
            // read returns -1 for an empty file; Math.max turns that into 0, the hex string stays
            // empty and no prefix matches, so null is returned.
            for (int i = 0; i < Math.max(len, 0); i++) {
                hex.append(String.format("%02x", head[i]));
            }
            for (Map.Entry<String, String> entry : FILE_HEADERS.entrySet()) {
                if (hex.toString().startsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * 类型是图片且内容能按图片读出
     */
    public static boolean isImage(File file, String fileType) {
        if (!IMAGE_TYPES.contains(fileType)) {
            return false;
        }
        try {
            return ImageIO.read(file) != null;
        } catch (IOException e) {
            return false;
        }
    }
}
