/*
 * Response body for sign-in data, described for Swagger through its annotations: the cumulative
 * sign-in count, the per-day records, today's flag, the auto sign-in flag and two image paths. It
 * only stores and returns values, so keeping them consistent with each other is up to whoever
 * fills it.
 */
package com.zennerix.newidea.wanzhuan.activity.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "签到信息封装")
public class SignWarper {

    @ApiModelProperty(value = "累计签到天数")
    private long count;

    @ApiModelProperty(value = "签到列表，包含连续八天的签到情况")
    private List<SignRecord> records;

    /**
     * Until they are set, both booleans read false and the string and list fields read null.
     */
    @ApiModelProperty(value = "今日签到状态（true表示今日已签到）")
    private boolean todaySignState;

    @ApiModelProperty(value = "是否已经自动进行了签到,true表示自动完成了签到，需要给与用户对应的提示")
    private boolean autoSign;

    @ApiModelProperty(value = "签到图片路径(autoSign为true才有值)")
    private String signImg;

    @ApiModelProperty(value = "签到分享图片路径(autoSign为true才有值)")
    private String signShareImg;

    public String getSignShareImg() {
        return signShareImg;
    }

    public void setSignShareImg(String signShareImg) {
        this.signShareImg = signShareImg;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public boolean isAutoSign() {
        return autoSign;
    }

    public void setAutoSign(boolean autoSign) {
        this.autoSign = autoSign;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<SignRecord> getRecords() {
        return records;
    }

    /**
     * The setter keeps the caller's list reference without copying it, so later changes to that
     * list show through getRecords.
     */
    public void setRecords(List<SignRecord> records) {
        this.records = records;
    }

    public boolean isTodaySignState() {
        return todaySignState;
    }

    public void setTodaySignState(boolean todaySignState) {
        this.todaySignState = todaySignState;
    }
}
