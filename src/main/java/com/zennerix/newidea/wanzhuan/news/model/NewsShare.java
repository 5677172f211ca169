/*
 * Holds one share record: news, user, reward amount, type and time.
 */
package com.zennerix.newidea.wanzhuan.news.model;

import java.util.Date;

import lombok.Data;

@Data
public class NewsShare {
    private Long id;
    private Long newsId;
    private Long userId;
    private Integer reward;
    // 1:分享 2:好友阅读分享
    private Byte type;
    private Date addTime;
}
