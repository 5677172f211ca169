/*
 * Records a news item already recommended to a user, adding the news add time and recommendation
 * type to the key fields inherited from NewsRecommendedKey.
 */
package com.zennerix.newidea.vo;

import java.util.Date;

/**
 * 用户已经推荐过的新闻
 */
public class NewsRecommended extends NewsRecommendedKey {
    /**
     * 新闻的添加时间
     */
    private Date newsAddTime;

    /**
     * 推荐类型
     */
    private Byte recommendType;


    public Date getNewsAddTime() {
        return newsAddTime;
    }

    public void setNewsAddTime(Date newsAddTime) {
        this.newsAddTime = newsAddTime;
    }

    public Byte getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(Byte recommendType) {
        this.recommendType = recommendType;
    }
}
