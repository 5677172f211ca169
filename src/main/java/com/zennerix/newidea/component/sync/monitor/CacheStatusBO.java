package com.zennerix.newidea.component.sync.monitor;

import lombok.Data;

/**
 * 缓存状态
 */
@Data
public class CacheStatusBO {

    /**
     * 缓存名称
     */
    private String cacheName;
    /**
     * 缓存大小
     */
    private Long size;
    /**
     * 命中率
     */
    private Double hintRate;
    /**
     * 命中总数
     */
    private Long hintCount;
    /**
     * 请求总数
     */
    private Long requestCount;
    /**
     * 未命中总数
     */
    private Long missCount;
    /**
     * 加载成功数量
     */
    private Long loadSuccessCount;
    /**
     * 加载异常数量
     */
    private Long loadExceptionCount;
    /**
     * 累计加载时间
     */
    private Long totalLoadTime;
    /**
     * 淘汰的缓存数量
     */
    private Long evictionCount;

}
