/*
 * Non-instantiable holder for the request header name, Authorization.
 */
package com.zennerix.newidea.wanzhuan.security.constant;

public class SecurityConstant {
    private SecurityConstant() {
    }

    public static String HEAD_KEY = "Authorization";
}
