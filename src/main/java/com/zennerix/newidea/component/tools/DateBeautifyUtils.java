/*
 * Turns a Date into a short human-readable label relative to now, in three styles.
 * timeConvertString mixes elapsed-time buckets with local-midnight boundaries from getMorningTime.
 * getTimeLag uses only fixed-length buckets on the elapsed milliseconds. getDayLag compares
 * calendar days through isSameDay and falls back to DateUtils.formatDate. The class only offers
 * static methods and cannot be instantiated.
 */
package com.zennerix.newidea.component.tools;

import cn.hutool.core.date.SystemClock;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 时间美化工具类
 **/
public final class DateBeautifyUtils {
    private static final String ONE_SECOND_AGO = "几秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String YESTERDAY = "昨天";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_WEEK_AGO = "周前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * 时间格式
     */
    public static String timeConvertString(Date date) {

        // A null date is treated as now, so it lands in the first branch.
        if (Objects.isNull(date)) {
            date = new Date();
        }

        long coverTimeMillis = date.getTime();
        Calendar instance = Calendar.getInstance();
        Calendar yesterday = getMorningTime(-1);
        long yesterdayTimeInMillis = yesterday.getTimeInMillis();

        Calendar beforeYesterday = getMorningTime(-2);
        long currentTimeMillis = instance.getTimeInMillis();
        long differenceTime = currentTimeMillis - coverTimeMillis;

        String result;
        // Future dates give a negative difference and also land here.
        if (differenceTime <= 1000 * 60) {
            result = "刚刚";
        } else if (differenceTime > 1000 * 60 && differenceTime <= 1000 * 60 * 60) {
            // Integer division truncates, e.g. 150000 ms gives 2; exactly one hour still falls
            // here and gives 60.
            result = differenceTime / 60 / 1000 + "分钟前";
        } else if (differenceTime > 1000 * 60 * 60 && differenceTime < 1000 * 60 * 60 * 24) {
            result = differenceTime / 1000 / 60 / 60 + "小时前";
        } else if (differenceTime >= 1000 * 60 * 60 * 24 && differenceTime <= currentTimeMillis - yesterdayTimeInMillis) {
            result = "昨天" + DateFormatUtils.format(date, "HH:mm");
        } else if (differenceTime > currentTimeMillis - yesterdayTimeInMillis
                && differenceTime <= currentTimeMillis - beforeYesterday.getTimeInMillis()) {
            result = "前天" + DateFormatUtils.format(date, "HH:mm");
        } else {
            result = DateFormatUtils.format(date, "yyyy/MM/dd");
        }

        return result;
    }

    /**
     * 获得距离当前时间的一个人易读时间跨度
     *
     * @param date — 要比较的日期, 其必须小于当前的日期
     */
    public static String getTimeLag(Date date) {

        if (null == date) {
            return null;
        }

        // A future date gives a negative delta and takes the first branch.
        long delta = SystemClock.now() - date.getTime();

        if (delta < 1L * 60 * 1000) {
            return ONE_SECOND_AGO;
        }
        if (delta < 60L * 60 * 1000) {
            long minutes = delta / (60 * 1000);

            return minutes + ONE_MINUTE_AGO;
        }
        if (delta < 24L * 60 * 60 * 1000) {
            long hours = delta / (60 * 60 * 1000);

            return hours + ONE_HOUR_AGO;
        }
        // Anything 24 to 48 hours old counts as yesterday, whatever the calendar day.
        if (delta < 48L * 60 * 60 * 1000) {
            return YESTERDAY;
        }
        if (delta < 7L * 24 * 60 * 60 * 1000) {
            // Covers 2 to 6 whole days, e.g. 3.5 days gives 3.
            long days = delta / (24 * 60 * 60 * 1000);

            return days + ONE_DAY_AGO;
        }
        if (delta < 30L * 24 * 60 * 60 * 1000) {
            long weeks = delta / (7 * 24 * 60 * 60 * 1000);

            return weeks + ONE_WEEK_AGO;
        }
        // Months are 30-day blocks, e.g. 335 days gives 11.
        if (delta < 336L * 24 * 60 * 60 * 1000) {
            long months = delta / (30L * 24 * 60 * 60 * 1000);

            return months + ONE_MONTH_AGO;
        }
        long years = delta / (365L * 24 * 60 * 60 * 1000);

        // From 336 to 364 days the division gives 0, which is raised to 1.
        return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
    }

    private static Calendar getMorningTime(Integer amount) {
        Calendar morningTime = Calendar.getInstance();
        morningTime.set(Calendar.HOUR_OF_DAY, 0);
        morningTime.set(Calendar.MINUTE, 0);
        morningTime.set(Calendar.SECOND, 0);
        morningTime.set(Calendar.MILLISECOND, 0);
        // Adding to DAY_OF_YEAR rolls over year boundaries, so -1 on January 1 gives December 31
        // of the year before.
        morningTime.add(Calendar.DAY_OF_YEAR, amount);
        return morningTime;
    }

    public static String getDayLag(Date date) {

        Calendar calendar =  Calendar.getInstance();
        calendar.setTime(date);
        Calendar now = Calendar.getInstance();
        // The single-pass loop lets break jump straight to the formatted fallback.
        do {
            if (isSameDay(now, calendar)) {
                return "今天";
            }
            //如果是未来时
            if (calendar.after(now)) {
                // now keeps its time of day, but isSameDay compares only year and day of year.
                now.add(Calendar.DATE, 1);
                if (isSameDay(now, calendar)) {
                    return "明天";
                }
                now.add(Calendar.DATE, 1);
                if (isSameDay(now, calendar)) {
                    return "后天";
                }
                // More than two days ahead uses the fallback format.
                break;
            }

            // Past dates step now back one day at a time; anything older than two days uses the
            // fallback.
            now.add(Calendar.DATE, -1);
            if (isSameDay(now, calendar)) {
                return "昨天";
            }
            now.add(Calendar.DATE, -1);
            if (isSameDay(now, calendar)) {
                return "前天";
            }
        } while (false);
        return DateUtils.formatDate(date);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The exception blocks instantiation even through reflection.
     */
    private DateBeautifyUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
