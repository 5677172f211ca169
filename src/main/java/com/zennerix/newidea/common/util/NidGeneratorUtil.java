/*
 * Makes order numbers from a prefix, the current time and a random suffix.
 */
package com.zennerix.newidea.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 订单号生成工具
 */
public class NidGeneratorUtil {

    /**
     * 前缀 + 到毫秒的时间 + 4位随机数，如 ALI201901011230000001234
     */
    public static String getOrderNo(String prefix) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // nextInt(10000) gives 0 to 9999, padded to four digits; for example, 37 becomes 0037.
        return prefix + time + String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
    }
}
