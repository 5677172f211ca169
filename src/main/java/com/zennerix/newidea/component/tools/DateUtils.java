/*
 * Date helpers for formatting, tolerant parsing, calendar arithmetic and day boundaries, all in
 * the JVM's default time zone. The ThreadLocal formatters give each thread its own
 * SimpleDateFormat, because that class keeps mutable parsing state. getCurSeconds and
 * getWeekStartDate are built from clearTimePart and addField.
 */
package com.zennerix.newidea.component.tools;

import cn.hutool.core.date.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 日期工具类
 **/
public final class DateUtils {

    /** yyyyMMdd */
    public static final ThreadLocal<DateFormat> PATTERN_NO_DELIMITER_FORMAT =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd"));

    /** yyyyMM */
    public static final ThreadLocal<DateFormat> PATTERN_NO_DELIMITER_WITHOUT_DAY_FORMAT =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMM"));

    /**
     * Patterns are tried in this order and the first that parses wins. For example, "2020-05-01
     * 10:30" fails the seconds pattern and matches the second one.
     */
    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMddHHmmss", "yyyyMMdd", "yyyy-MM", "yyyyMM"};

    /**
     * 格式化为yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return DateFormatUtils.format(date, "yyyy-MM-dd");
    }

    /**
     * 格式化为yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(Date date) {
        return DateFormatUtils.format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 按常用格式逐个尝试解析，均失败时返回null
     */
    public static Date parseDateNonStrict(String source) {
        // Null or blank input returns null without trying any pattern.
        if (StringUtils.isBlank(source)) {
            return null;
        }
        try {
            // Input is trimmed first. parseDate throws ParseException when no pattern fits, and
            // that becomes null.
            return org.apache.commons.lang3.time.DateUtils.parseDate(source.trim(), PARSE_PATTERNS);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 在指定的日历字段上增加数量，返回新日期
     */
    public static Date addField(Date date, int field, int amount) {
        // Calendar handles rollover, so adding 1 DATE to Jan 31 gives Feb 1. A negative amount
        // subtracts.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * 获取日历字段的值
     */
    public static int getField(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    /**
     * 清除时分秒毫秒
     */
    public static Date clearTimePart(Date date) {
        return org.apache.commons.lang3.time.DateUtils.truncate(date, Calendar.DATE);
    }

    /**
     * 本周一零点
     */
    public static Date getWeekStartDate() {
        // With Monday as the first day, setting DAY_OF_WEEK to MONDAY moves within the current
        // week. On a Sunday it therefore goes back six days rather than forward one.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return clearTimePart(calendar.getTime());
    }

    /**
     * 当前时间到明天零点的秒数
     */
    public static long getCurSeconds() {
        Date now = new Date();
        // Midnight tonight is today's truncated date plus one day. At 23:59:30.400 the result is
        // 29 seconds, because integer division drops the milliseconds.
        Date tomorrow = addField(clearTimePart(now), Calendar.DATE, 1);
        return (tomorrow.getTime() - now.getTime()) / 1000;
    }

    /**
     * 两个日期相差的天数（绝对值）
     *
     * @param isReset 是否先清除时间部分再比较
     */
    public static long getDiffDays(Date begin, Date end, boolean isReset) {
        // Delegates to Hutool. With isReset true, both dates are cut to the start of their day
        // before counting.
        return DateUtil.betweenDay(begin, end, isReset);
    }

    private DateUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
