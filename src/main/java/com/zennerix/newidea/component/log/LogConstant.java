/*
 * Holds a shared key name under which the request IP is stored for logging.
 */
package com.zennerix.newidea.component.log;

/***
 * 日志常量
 *
 */
public class LogConstant {

    private LogConstant() {

    }

    /***
     * 请求IP
     */
    public static final String REQUEST_IP = "requestIp";
}
