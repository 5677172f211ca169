package com.zennerix.newidea.wanzhuan.base.service;

import java.math.BigDecimal;

/**
 * Values are looked up by group plus code. getValue throws when the value is NULL. getInt and
 * getDouble return primitives, so they can never return null.
 */
public interface SysConfigRedis {

    /**
     * 获取配置值
     *
     * @param group 组名
     * @param code  配置名
     * @return 配置值，为NULL时抛出异常
     */
    String getValue(String group, String code);

    /**
     * 获取【整型】配置值
     * <p/>
     * 用于没有配置值，再读取文件配置值
     */
    int getInt(String group, String code);

    /**
     * 获取【F7】浮点型配置值
     * <p/>
     * 用于没有配置值，再读取文件配置值
     */
    double getDouble(String group, String code);

    /**
     * Long 型配置
     *
     * @param group
     * @param code
     * @return
     */
    Long getLong(String group, String code);

    /**
     * BigDecimal型配置
     *
     * @param group
     * @param code
     * @return
     */
    BigDecimal getBigDecimal(String group, String code);

}
