/*
 * Names the routing strategies for choosing an executor; the constants carry no data or behaviour.
 */
package com.zennerix.newidea.component.schedule.constant;

/**
 * 执行器路由策略
 */
public enum ExecutorRouteStrategyEnum{
    FIRST,
    LAST,
    ROUND,
    RANDOM,
    CONSISTENT_HASH,
    LEAST_FREQUENTLY_USED,
    LEAST_RECENTLY_USED,
    FAILOVER,
    BUSYOVER,
    SHARDING_BROADCAST;
}
