/*
 * Checks phone numbers against a fixed format.
 */
package com.zennerix.newidea.component.tools;

import java.util.regex.Pattern;

/**
 * 格式校验工具类
 **/
public final class Validater {

    /**
     * The pattern is eleven digits starting with 1, with a second digit from 3 to 9. Spaces or a
     * +86 prefix make the check fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为11位大陆手机号码
     */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    private Validater() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
