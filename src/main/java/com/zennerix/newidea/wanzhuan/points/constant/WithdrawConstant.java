/*
 * Shared constants for withdrawals: the UTF-8 charset name, the response code strings for success,
 * busy service and business error, a nested group of query status strings, and a retry count of
 * five.
 */
package com.zennerix.newidea.wanzhuan.points.constant;

/**
 * 类 <code> WithdrawConstant </code>
 *
 * 提现配置信息
 *
 */
public class WithdrawConstant {


    /**
     * 编码
     */
    public static final String CHARSET = "UTF-8";


    /**
     * 请求成功码
     */
    public static final String REQUEST_SUCCESS = "10000";

    /**
     * 服务器忙
     */
    public static final String SERVICE_OFFLINE = "20000";

    /**
     * 业务异常
     */
    public static final String BIZ_ERROR = "40004";


    /**
     * Status strings for a query result, kept apart from the top-level response codes above.
     */
    public static class Query {

        /**
         * 查询返回success
         */
        public static final String SUCCESS = "SUCCESS";

        public static final String INIT = "INIT";
        public static final String DEALING = "DEALING";
        public static final String UNKNOWN = "UNKNOWN";
        public static final String FAIL = "FAIL";
    }


    /**
     * 提现重试次数
     */
    public static final int RETRY_COUNT = 5;
}
