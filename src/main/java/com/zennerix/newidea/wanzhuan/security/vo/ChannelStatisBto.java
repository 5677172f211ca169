/*
 * Statistics row per channel code, the count held as text.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

/**
 * 渠道注册统计
 */
@Data
public class ChannelStatisBto {
    private String code;

    /**
     * 推广页打开次数
     */
    private String openCount;
}
