/*
 * Static helper that turns any value into a Long, returning null instead of throwing when the
 * value is null or its text is not an integer.
 */
package com.zennerix.newidea.util;

public class ObjectUtil {

    private ObjectUtil() {
    }

    /**
     * 转为Long，null 或非数字返回 null
     */
    public static Long displayToLong(Object value) {
        if (value == null) {
            return null;
        }
        // Numbers are truncated by longValue, so 4.9 becomes 4.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // Text is trimmed before parsing, so " 42 " gives 42, while "4.2" or "abc" throws and
            // falls to null.
            return Long.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
