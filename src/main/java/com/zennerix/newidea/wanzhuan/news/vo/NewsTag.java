/*
 * Links one tag string to a news id, with an add time.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import java.util.Date;

import lombok.Data;

@Data
public class NewsTag {
    private Long id;
    private Long newsId;
    private String tag;
    private Date addTime;
}
