/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters.
 */
package com.zennerix.newidea.component.tools;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5工具类
 **/
public final class MD5Util {

    /**
     * UTF-8编码后的MD5，32位小写十六进制
     */
    public static String hgmd5(String source) {
        // A null source throws NullPointerException from getBytes.
        return DigestUtils.md5Hex(source.getBytes(StandardCharsets.UTF_8));
    }

    private MD5Util() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
