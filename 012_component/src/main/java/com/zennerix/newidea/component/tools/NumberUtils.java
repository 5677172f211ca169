package com.zennerix.newidea.component.tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 数字工具类
 **/
public final class NumberUtils {

    /**
     * 空白字符串返回null
     */
    public static Long parseToLong(String value) {
        return StringUtils.isBlank(value) ? null : Long.valueOf(value.trim());
    }

    /**
     * 空白字符串返回null
     */
    public static Integer parseToInt(String value) {
        return StringUtils.isBlank(value) ? null : Integer.valueOf(value.trim());
    }

    /**
     * 从今天起往前intervals天的日期（MM-dd），今天在前
     */
    public static List<String> getIntervals(int intervals) {
        List<String> days = new ArrayList<>(intervals);
        Date today = new Date();
        for (int i = 0; i < intervals; i++) {
            days.add(DateFormatUtils.format(DateUtils.addField(today, Calendar.DATE, -i), "MM-dd"));
        }
        return days;
    }

    private NumberUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
