/*
 * Extends NewsRecommendedKey with the added time of the recommended news and a recommendType.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import java.util.Date;

public class NewsRecommended extends NewsRecommendedKey {
    private Date newsAddTime;

    /**
     * Boxed, so an unset value reads as null.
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
