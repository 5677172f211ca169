/*
 * Extends the article record with account name, link and avatar, so one object from
 * MPArticleMapper's selectById or getMpArticleByParams carries both the article and its account's
 * display fields.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

public class AdminMPDTO extends MPArticle {

    private String mpName;

    private String linkUrl;

    private String avatar;

    public String getMpName() {
        return mpName;
    }

    public void setMpName(String mpName) {
        this.mpName = mpName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
