/*
 * Holds the request inputs for a mixed recommendation: user id, action type, item count, area code
 * and platform. Every field starts null, and each setter returns this so one can be built in a
 * single chain, e.g. new MixRecommendParam().setUserId(7L).setNum(10).
 */
package com.zennerix.newidea.param;

public class MixRecommendParam {

    private Long userId;

    private Integer actionType;

    /**
     * No check is made here, so a null, zero or negative num is stored as given.
     */
    private Integer num;

    private String areaCode;

    private Integer platform;

    public Integer getPlatform() {
        return platform;
    }

    public MixRecommendParam setPlatform(Integer platform) {
        this.platform = platform;
        return this;
    }

    public Long getUserId() {
        return userId;
    }

    public MixRecommendParam setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public Integer getActionType() {
        return actionType;
    }

    public MixRecommendParam setActionType(Integer actionType) {
        this.actionType = actionType;
        return this;
    }

    public Integer getNum() {
        return num;
    }

    public MixRecommendParam setNum(Integer num) {
        this.num = num;
        return this;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public MixRecommendParam setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }
}
