/*
 * Lombok bean holding an advert id with its click and show counts.
 */
package com.zennerix.newidea.wanzhuan.advertisement.vo;

import lombok.Data;

/**
 * 广告点击与展示次数
 */
@Data
public class AdvertStatistic {
    private Long id;
    private Long clicks;
    private Long shows;
}
