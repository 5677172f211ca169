/*
 * Holds one user's record for an article: check time, gold flag and time, interval count, last
 * location, view flags and timestamps.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import java.util.Date;

import lombok.Data;

@Data
public class MpArticleRecord {
    private Long id;
    private Long articleId;
    private Long userId;
    private Integer checkTime;
    private Byte getGold;
    private Date getGoldTime;
    private Integer intervalNum;
    private String lastLocation;
    private Byte adViewType;
    private Byte activeView;
    private Date addTime;
    private Date updateTime;
}
