/*
 * Loads a key-to-code map once, at class initialization, from a JSON resource via EmojiLoader,
 * then serves read-only lookups by key.
 */
package com.zennerix.newidea.component.emoji;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 表情管理器
 *
 */
public class EmojiManager {

    private final static String PATH = "/emojis.json";

    private final static Map<String, String> EMOJI_CODE_MAP;

    static {
        EMOJI_CODE_MAP = new HashMap<>(1024);
        try (InputStream is = EmojiLoader.class.getResourceAsStream(PATH)) {
            EMOJI_CODE_MAP.putAll(EmojiLoader.loadEmojis(is));
        } catch (IOException e) {
            // Rethrowing unchecked makes class initialization fail.
            throw new RuntimeException(e);
        }
    }

    public static String getEmojiCodeMapValue(String key) {
        // Returns null for unknown keys.
        return EMOJI_CODE_MAP.get(key);
    }
}
