/*
 * Holds one news item: title, content, author, image list and count, video length, type, hot flag,
 * status, times and link.
 */
package com.zennerix.newidea.wanzhuan.news.model;

import java.util.Date;

import lombok.Data;

@Data
public class News {
    private Long id;
    private String title;
    private String content;
    private String author;
    private String authorImg;
    // JSON array of image urls
    private String imgUrl;
    private Integer imgNum;
    private Integer videoLen;
    // 1:新闻 2:图集 3:视频
    private Byte type;
    // 2:热点
    private Byte hot;
    private Byte status;
    private Date issueTime;
    private Date addTime;
    private String linkUrl;
}
