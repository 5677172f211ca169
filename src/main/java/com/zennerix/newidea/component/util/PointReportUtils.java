/*
 * Static holder for the point-report properties. The getter returns null until
 * setPointInfoProperties has been called, and each call replaces the earlier value.
 */
package com.zennerix.newidea.component.util;

import com.zennerix.newidea.component.config.PointInfoProperties;

/**
 * 持有埋点配置
 */
public class PointReportUtils {

    private static PointInfoProperties pointInfoProperties;

    private PointReportUtils() {
    }

    public static PointInfoProperties getPointInfoProperties() {
        return pointInfoProperties;
    }

    public static void setPointInfoProperties(PointInfoProperties pointInfoProperties) {
        PointReportUtils.pointInfoProperties = pointInfoProperties;
    }
}
