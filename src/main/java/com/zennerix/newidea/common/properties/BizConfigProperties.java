/*
 * Binds the settings under the biz.config prefix to its fields through the setters, so a key such
 * as biz.config.api-sign-key fills apiSignKey by Spring Boot's relaxed naming.
 * RequestSignInterceptor reads apiSignKey and enableRequestSign on each request; the other values
 * are only held here. No value is checked or parsed on binding, so unset keys leave the Java
 * defaults in place.
 */
package com.zennerix.newidea.common.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties("biz.config")
public class BizConfigProperties {

    /**
     * Appended to the joined parameter string before hashing, so it must match the key the clients
     * sign with.
     */
    private String apiSignKey;
    /**
     * The int fields stay 0 when their key is missing, which cannot be told apart from a
     * configured 0.
     */
    private int recommendKindId;
    private int hotKindId;
    private int videoRecommendKindId;
    private int mpKindId;
    private int env;
    /**
     * Kept as raw text; any parsing into numbers or lists is left to the code that reads it.
     */
    private String withdrawAmount;
    private String addRecruitRewardList;
    private String addDiscipleRewardList;
    private String toutiaoSplitStartMonth;
    private String payFlowSplitStartMonth;
    private String allowOrigins;
    private String companyName;
    private String tempDir;
    /**
     * Wrapper Booleans stay null when unset, unlike the int fields, and RequestSignInterceptor
     * unboxes enableRequestSign without a null check.
     */
    private Boolean enableRequestSign;
    private Boolean enableSms;

    public Boolean getEnableSms() {
        return enableSms;
    }

    public void setEnableSms(Boolean enableSms) {
        this.enableSms = enableSms;
    }

    /**
     * May return null when biz.config.enable-request-sign is not configured.
     */
    public Boolean getEnableRequestSign() {
        return enableRequestSign;
    }

    /**
     * Binding goes through this setter, so removing it would leave the flag null after start-up.
     */
    public void setEnableRequestSign(Boolean enableRequestSign) {
        this.enableRequestSign = enableRequestSign;
    }

    public String getTempDir() {
        return tempDir;
    }

    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getRecommendKindId() {
        return recommendKindId;
    }

    public void setRecommendKindId(int recommendKindId) {
        this.recommendKindId = recommendKindId;
    }

    public int getHotKindId() {
        return hotKindId;
    }

    public void setHotKindId(int hotKindId) {
        this.hotKindId = hotKindId;
    }

    public int getVideoRecommendKindId() {
        return videoRecommendKindId;
    }

    public void setVideoRecommendKindId(int videoRecommendKindId) {
        this.videoRecommendKindId = videoRecommendKindId;
    }

    public int getMpKindId() {
        return mpKindId;
    }

    public void setMpKindId(int mpKindId) {
        this.mpKindId = mpKindId;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public String getAllowOrigins() {
        return allowOrigins;
    }

    public void setAllowOrigins(String allowOrigins) {
        this.allowOrigins = allowOrigins;
    }

    public String getApiSignKey() {
        return apiSignKey;
    }

    public void setApiSignKey(String apiSignKey) {
        this.apiSignKey = apiSignKey;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getAddRecruitRewardList() {
        return addRecruitRewardList;
    }

    public void setAddRecruitRewardList(String addRecruitRewardList) {
        this.addRecruitRewardList = addRecruitRewardList;
    }

    public String getAddDiscipleRewardList() {
        return addDiscipleRewardList;
    }

    public void setAddDiscipleRewardList(String addDiscipleRewardList) {
        this.addDiscipleRewardList = addDiscipleRewardList;
    }

    public String getToutiaoSplitStartMonth() {
        return toutiaoSplitStartMonth;
    }

    public void setToutiaoSplitStartMonth(String toutiaoSplitStartMonth) {
        this.toutiaoSplitStartMonth = toutiaoSplitStartMonth;
    }

    public String getPayFlowSplitStartMonth() {
        return payFlowSplitStartMonth;
    }

    public void setPayFlowSplitStartMonth(String payFlowSplitStartMonth) {
        this.payFlowSplitStartMonth = payFlowSplitStartMonth;
    }
}
