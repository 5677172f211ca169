/*
 * Plain data holder for one named cache's statistics, with no behaviour of its own.
 */
package com.zennerix.newidea.component.sync.vo;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; the fields are boxed, so any that are
 * never set stay null.
 */
@Data
public class MonitorCacheVO {

    private String cacheName;

    /**
     * 当前缓存大小
     */
    private Long size;
    /**
     * 命中比率
     */
    private Double hintRate;
    /**
     * 命中数量
     */
    private Long hintCount;
    /**
     * 请求的总数
     */
    private Long requestCount;
    /**
     * 没有命中数量
     */
    private Long missCount;
    /**
     * 数据拉取成功数量
     */
    private Long loadSuccessCount;
    /**
     * 异常导致的加载数量
     */
    private Long loadExceptionCount;


    private Long totalLoadTime;

    private Long evictionCount;
}
