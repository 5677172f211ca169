/*
 * Parses a JSON array of Emoji entries from a stream into a map from softbank code to unicode
 * string.
 */
package com.zennerix.newidea.component.emoji;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * 读取表情 JSON（Emoji 数组），得到 softbank 编码到 unicode 的映射
 */
public class EmojiLoader {

    private EmojiLoader() {
    }

    public static Map<String, String> loadEmojis(InputStream stream) throws IOException {
        if (null == stream) {
            // A null stream, such as a classpath resource that was not found, fails at once with
            // an IOException.
            throw new IOException("表情文件不存在");
        }
        List<Emoji> emojis = JSON.parseArray(IOUtils.toString(stream, StandardCharsets.UTF_8), Emoji.class);
        Map<String, String> result = new HashMap<>(emojis.size());
        for (Emoji emoji : emojis) {
            // Duplicate softbank codes keep the last entry's unicode, since put overwrites.
            result.put(emoji.getSoftbankCode(), emoji.getUnicode());
        }
        return result;
    }
}
