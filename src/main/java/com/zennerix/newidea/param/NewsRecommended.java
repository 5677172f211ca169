/*
 * Request item pairing a news id with a user id; setters return this so an item can be built in
 * one chained expression.
 */
package com.zennerix.newidea.param;

public class NewsRecommended {

    private Long newsId;
    private Long userId;


    public Long getNewsId() {
        return newsId;
    }

    public NewsRecommended setNewsId(Long newsId) {
        this.newsId = newsId;
        return this;
    }

    public Long getUserId() {
        return userId;
    }

    public NewsRecommended setUserId(Long userId) {
        this.userId = userId;
        return this;
    }
}
