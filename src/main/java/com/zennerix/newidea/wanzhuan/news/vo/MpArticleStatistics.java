/*
 * Holds per-article counts of clicks, active views and shares, keyed by article id.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

public class MpArticleStatistics {
    private Long articleId;

    /**
     * The counters are boxed Integers, so a count that was never set reads as null rather than 0;
     * callers must check before unboxing.
     */
    private Integer clicks;

    private Integer activeViews;

    private Integer shares;

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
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
}
