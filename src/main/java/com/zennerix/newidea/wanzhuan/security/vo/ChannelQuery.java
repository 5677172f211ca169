/*
 * Date range bounds for channel statistics, held as text.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;

/**
 * 渠道统计查询参数，时间格式yyyy-MM-dd
 */
@Data
public class ChannelQuery {
    private String beginTime;

    private String endTime;
}
