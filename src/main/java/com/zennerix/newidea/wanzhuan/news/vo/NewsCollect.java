/*
 * Holds one user's collect entry for a news item, with type and time.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import java.util.Date;

import lombok.Data;

@Data
public class NewsCollect {
    private Long id;
    private Long newsId;
    private Long userId;
    private Byte type;
    private Date addTime;
}
