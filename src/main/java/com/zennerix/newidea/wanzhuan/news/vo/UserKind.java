/*
 * Links a user to a news kind with a sort position, under its own userKindId.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

public class UserKind {
    private Long userKindId;

    private Long userId;

    /**
     * kindId is an Integer here while NewsRecommendParam holds kindId as a Long, so matching the
     * two needs a conversion.
     */
    private Integer kindId;

    private Integer sortNo;

    public Long getUserKindId() {
        return userKindId;
    }

    public void setUserKindId(Long userKindId) {
        this.userKindId = userKindId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getKindId() {
        return kindId;
    }

    public void setKindId(Integer kindId) {
        this.kindId = kindId;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }
}
