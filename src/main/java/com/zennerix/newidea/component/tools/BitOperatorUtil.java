/*
 * Splits a short into two bytes with the low byte first.
 */
package com.zennerix.newidea.component.tools;

/**
 * 位运算工具类
 **/
public final class BitOperatorUtil {

    /**
     * short转2字节数组，低位在前（小端，与zip格式一致）
     */
    public static byte[] short2Byte(short value) {
        // For 0x1234 this gives {0x34, 0x12}. The mask after the shift drops the sign bits that
        // negative values would carry.
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF)};
    }

    private BitOperatorUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
