/*
 * Key and value marking the pre environment across headers and metadata.
 */
package com.zennerix.newidea.cloud.constant;

public class EnvConstant {

    private EnvConstant() {
    }

    public static final String ENV_HEADER_KEY = "env";
    public static final String PRE_ENV_VALUE = "pre";
}
