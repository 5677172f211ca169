/*
 * Holds three shared SLF4J markers, each looked up once by name from MarkerFactory, that log calls
 * attach to tag business, bury and request/response entries.
 */
package com.zennerix.newidea.component.log;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * 日志标记定义
 */
public class LogMarker {
    /** 打印业务日志 */
    private static final String MARKER = "biz";
    public static final Marker BIZ = MarkerFactory.getMarker(MARKER);

    /** 埋点日志 */
    @Deprecated
    private static final String MARKER_BURY = "bury";
    public static final Marker BURY = MarkerFactory.getMarker(MARKER_BURY);

    /** 打印请求/响应 */
    private static final String MARKER_OPERATION = "operation";
    public static final Marker OPERATION = MarkerFactory.getMarker(MARKER_OPERATION);

    /**
     * The private constructor stops this constant holder from being instantiated.
     */
    private LogMarker(){}
}
