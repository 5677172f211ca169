/*
 * Holds fixed configuration strings: a base package, a bean-name pattern and a bean name.
 */
package com.zennerix.newidea.common.config;

public class ConfigConstant {

    public static final String SCAN_BASE_PG="com.zennerix.newidea";
    public static final String TRANSACTION_PROXY_RULE = "*ServiceImpl";
    public static final String TRANSACTION_INTERCEPTOR_BEAN_NAME = "transactionInterceptor";

    /**
     * The private constructor stops instances, so the class serves only its constants.
     */
    private ConfigConstant(){}
}
