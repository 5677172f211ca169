/*
 * Holds the request inputs for a news recommendation: user id, kind id, item count, area code and
 * current page. As in MixRecommendParam, each setter returns this for chaining, and nothing here
 * sets a default or validates a value.
 */
package com.zennerix.newidea.param;

public class NewsRecommendParam {

    private Long userId;

    private Integer kindId;

    private Integer num;

    private String areaCode;

    /**
     * A boxed Integer, so a page that was never set reads as null rather than 0.
     */
    private Integer curPage;

    public Long getUserId() {
        return userId;
    }

    public NewsRecommendParam setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public Integer getKindId() {
        return kindId;
    }

    public NewsRecommendParam setKindId(Integer kindId) {
        this.kindId = kindId;
        return this;
    }

    public Integer getNum() {
        return num;
    }

    public NewsRecommendParam setNum(Integer num) {
        this.num = num;
        return this;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public NewsRecommendParam setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public Integer getCurPage() {
        return curPage;
    }

    public NewsRecommendParam setCurPage(Integer curPage) {
        this.curPage = curPage;
        return this;
    }
}
