/*
 * Holds per-news counts of recommends, clicks, active views, shares, collects and comments, keyed
 * by news id.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

public class NewsStatistics {
    private Long newsId;

    /**
     * Every counter is a boxed Integer, so a count that was never set is null, not 0; sums or
     * comparisons must handle null first.
     */
    private Integer recommends;

    private Integer clicks;

    private Integer activeViews;

    private Integer shares;

    private Integer collects;

    private Integer comments;

    /**
     * MpArticleStatistics keeps clicks, activeViews and shares for articles but has no recommends,
     * collects or comments.
     */
    public Integer getComments() {
        return comments;
    }

    public void setComments(Integer comments) {
        this.comments = comments;
    }

    public Long getNewsId() {
        return newsId;
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public Integer getRecommends() {
        return recommends;
    }

    public void setRecommends(Integer recommends) {
        this.recommends = recommends;
    }

    public Integer getClicks() {
        return clicks;
    }

    public void setClicks(Integer clicks) {
        this.clicks = clicks;
    }

    public Integer getActiveViews() {
        return activeViews;
    }

    public void setActiveViews(Integer activeViews) {
        this.activeViews = activeViews;
    }

    public Integer getShares() {
        return shares;
    }

    public void setShares(Integer shares) {
        this.shares = shares;
    }

    public Integer getCollects() {
        return collects;
    }

    public void setCollects(Integer collects) {
        this.collects = collects;
    }
}
