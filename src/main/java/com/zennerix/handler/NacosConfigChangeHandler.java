package com.zennerix.handler;

/**
 * Beans of this type are collected at startup, grouped by listenerConfigKey.
 */
public interface NacosConfigChangeHandler<T> {

    /**
     * 变动监听的key
     */
    String listenerConfigKey();

    /**
     * 配置修改后的事件
     * @param before 修改前的值
     * @param after 修改后的值
     */
    default void change(String key, T before, T after){};

    /**
     * 配置被移除后的事件
     */
    default void remove(String key){};
}
