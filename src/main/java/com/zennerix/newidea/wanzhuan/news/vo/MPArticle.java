/*
 * Holds one article: mpId, wxMsgId, title, content, cover image, ttDetailUrl, status and two
 * dates.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import java.util.Date;

import lombok.Data;

@Data
public class MPArticle {
    private Long articleId;
    private String mpId;
    private String wxMsgId;
    private String title;
    private String content;
    private String coverImg;
    private String ttDetailUrl;
    private Byte status;
    private Date mpDate;
    private Date capDate;
}
