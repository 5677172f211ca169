/*
 * Extends commons-lang3 StringUtils with an inequality check and phone-number masking.
 */
package com.zennerix.newidea.component.tools;

/**
 * 字符串工具类，在commons-lang3的基础上补充业务常用方法
 **/
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * 两个字符串是否不相等
     */
    public static boolean notEquals(CharSequence cs1, CharSequence cs2) {
        return !equals(cs1, cs2);
    }

    /**
     * 隐藏手机号中间四位，如：138****1234；不足11位的原样返回
     */
    public static String hideMobile(String mobile) {
        if (isBlank(mobile) || mobile.length() < 11) {
            return mobile;
        }
        // Keeps the first three characters and everything from the eighth onward. For example,
        // 13812341234 becomes 138****1234, and longer input keeps its whole tail.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
