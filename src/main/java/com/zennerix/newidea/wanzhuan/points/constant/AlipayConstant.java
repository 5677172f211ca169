/*
 * Fixed Alipay settings (payer name, OpenAPI gateway URL and character encoding), plus a nested
 * group of the status strings a query result can carry.
 */
package com.zennerix.newidea.wanzhuan.points.constant;

public class AlipayConstant {
    public static final String PAYER_NAME = "Example Payer Ltd";
    public static final String OPEN_URL = "https://openapi.alipay.com/gateway.do";
    public static final String CHARSET = "UTF-8";

    /**
     * Each status constant's value equals its own name, so a raw status string can be compared to
     * these with equals.
     */
    public static class Query {
        public static final String SUCCESS = "SUCCESS";                 //成功
        public static final String INIT = "INIT";                       //未处理
        public static final String DEALING = "DEALING";                 //处理中
        public static final String UNKNOWN = "UNKNOWN";                 //未知
        public static final String FAIL = "FAIL";                       //失败
    }
}
