/*
 * Formats validation errors as one-line JSON objects with name, type, value and limit fields. Each
 * Matcher method fixes the type and passes empty strings for the fields it does not use.
 */
package com.zennerix.newidea.common.util;

/**
 * 默认的校验错误信息输出实现
 */
public class DefaultMatcher implements Matcher {

    /**
     * 错误信息统一输出模板
     *
     * @param name 校验参数
     * @param type 错误类型
     * @param value 输入值
     * @param limit 限量参数
     */
    public String errorConvert(String name, String type, String value, String limit) {
        String template = "{\"name\":\"%s\",\"type\":\"%s\",\"value\":\"%s\",\"limit\":\"%s\"}";
        // escape returns null for null input, and %s prints that as the text null inside the
        // quotes.
        return String.format(template, escape(name), escape(type), escape(value), escape(limit));
    }

    private static String escape(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String errorRequire(String name) {
        return this.errorConvert(name, "require", "", "");
    }

    @Override
    public String errorPattern(String name, String value) {
        return this.errorConvert(name, "pattern", value, "");
    }

    @Override
    public String errorMinimum(String name, String value, String minimum) {
        return this.errorConvert(name, "minimum", value, minimum);
    }

    @Override
    public String errorMaximum(String name, String value, String maximum) {
        return this.errorConvert(name, "maximum", value, maximum);
    }
}
