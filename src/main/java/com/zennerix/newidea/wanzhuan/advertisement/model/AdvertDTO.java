/*
 * Lombok bean for an advert placed in a news list, holding its id, author and unique display
 * string.
 */
package com.zennerix.newidea.wanzhuan.advertisement.model;

import lombok.Data;

/**
 * 插入新闻列表中的广告
 */
@Data
public class AdvertDTO {
    private Long id;
    private String author;
    /** 列表中区分每次展示的唯一串 */
    private String uniqueStr;
}
