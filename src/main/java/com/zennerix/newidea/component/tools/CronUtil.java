/*
 * Turns a Date into a cron string that fires at that moment only.
 */
package com.zennerix.newidea.component.tools;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * cron表达式工具类
 **/
public final class CronUtil {

    /**
     * 将时间点转为只在该时刻触发一次的cron表达式，如：0 30 10 1 5 ? 2020
     */
    public static String formatDateToCron(Date date) {
        // The fields are second, minute, hour, day, month, ? for day of week, and a four-digit
        // year, without zero padding, taken in the default time zone.
        return DateFormatUtils.format(date, "s m H d M ? yyyy");
    }

    private CronUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
