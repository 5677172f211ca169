/*
 * Adds a random delay picker on top of commons-lang3 RandomUtils.
 */
package com.zennerix.newidea.component.tools;

/**
 * 随机数工具类，在commons-lang3的基础上补充业务方法
 **/
public class RandomUtils extends org.apache.commons.lang3.RandomUtils {

    /**
     * 按配置的时间区间取随机秒数，配置为"最小值,最大值"（含两端）或单个值
     */
    public static Integer getRandomTime(String timeLag) {
        if (StringUtils.isBlank(timeLag)) {
            return 0;
        }
        String[] range = StringUtils.split(timeLag, ",");
        int min = Integer.parseInt(range[0].trim());
        if (range.length < 2) {
            return min;
        }
        int max = Integer.parseInt(range[1].trim());
        // nextInt's upper bound is exclusive, hence max + 1. "5,10" yields 5 to 10 and "7" yields
        // 7. A min greater than max + 1 throws.
        return nextInt(min, max + 1);
    }
}
