/*
 * Holds one user's record for a news item, mirroring MpArticleRecord with newsId in place of
 * articleId plus a delete flag.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class NewsRecord {
    private Long id;
    private Long newsId;
    private Long userId;
    private Integer checkTime;
    private Byte getGold;
    private Date getGoldTime;
    private Integer intervalNum;
    private String lastLocation;
    private Byte adViewType;
    private Byte activeView;
    // 1:已删除
    private Byte deleteFlag;
    private Date addTime;
    private Date updateTime;

    /**
     * Sets only id and delete flag; all other fields stay null.
     */
    public NewsRecord(Long id, Byte deleteFlag) {
        this.id = id;
        this.deleteFlag = deleteFlag;
    }
}
