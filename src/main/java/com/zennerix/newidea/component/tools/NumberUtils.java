/*
 * Number parsing that accepts decimal text, plus a list of recent day labels.
 */
package com.zennerix.newidea.component.tools;

import java.math.BigDecimal;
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
     * 空白字符串返回null；小数文本（如计数器写入的 "5.0"）取整数部分
     */
    public static Long parseToLong(String value) {
        // BigDecimal.longValue drops the fraction, so "5.9" gives 5 and "-5.9" gives -5.
        // Non-numeric text throws NumberFormatException.
        return StringUtils.isBlank(value) ? null : new BigDecimal(value.trim()).longValue();
    }

    /**
     * 空白字符串返回null；小数文本（如计数器写入的 "5.0"）取整数部分
     */
    public static Integer parseToInt(String value) {
        return StringUtils.isBlank(value) ? null : new BigDecimal(value.trim()).intValue();
    }

    /**
     * 从今天起往前intervals天的日期（MM-dd），今天在前
     */
    public static List<String> getIntervals(int intervals) {
        // With intervals 3 on May 10 the list is 05-10, 05-09, 05-08. Zero gives an empty list,
        // and a negative value throws from the ArrayList constructor.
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
