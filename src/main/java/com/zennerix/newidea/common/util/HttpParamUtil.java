/*
 * Builds a canonical string to sign from servlet-style request parameters.
 */
package com.zennerix.newidea.common.util;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数工具
 */
public class HttpParamUtil {

    /**
     * 按参数名排序后拼成 name=value，以 separator 连接，排除 excludes 中的参数；多值参数取第一个值
     */
    public static String getSignStr(Map<String, String[]> params, String separator, List<String> excludes) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts names by String order; for example, {b=[2], a=[1,3]} with
        // separator & gives a=1&b=2.
        for (Map.Entry<String, String[]> entry : new TreeMap<>(params).entrySet()) {
            if (excludes.contains(entry.getKey())) {
                continue;
            }
            String[] values = entry.getValue();
            if (sb.length() > 0) {
                sb.append(separator);
            }
            // A null or empty value array still writes the name, as name= with nothing after it.
            sb.append(entry.getKey()).append('=').append(values == null || values.length == 0 ? "" : values[0]);
        }
        return sb.toString();
    }
}
