/*
 * Names the ways a group's cache commands may be broadcast; SPECIAL_SERVER needs server names when
 * built.
 */
package com.zennerix.newidea.component.sync.constants;

/**
 * 缓存广播策略
 */
public enum BroadcastStrategyEnum {

    /**
     * 广播到全部服务器
     */
    ALL,

    /**
     * 广播到指定服务器
     */
    SPECIAL_SERVER,

    /**
     * 如果为default全部配置的都是server
     */
    SERVER;

    private BroadcastStrategyEnum() {
    }
}
