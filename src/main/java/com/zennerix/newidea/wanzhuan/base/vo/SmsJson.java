/*
 * Wraps a Json result through the Json(source) constructor and adds a countdown; the private
 * constructor leaves build as the way in, and setCountDown returns this for chaining.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 短信发送结果，带再次发送的倒计时
 */
@ApiModel(description = "短信发送结果")
public class SmsJson<T> extends Json {

    @ApiModelProperty("再次发送倒计时（秒）")
    private int countDown;

    private SmsJson(Json<T> source) {
        super(source);
    }

    public static <T> SmsJson build(Json<T> source) {
        return new SmsJson<>(source);
    }

    public int getCountDown() {
        return countDown;
    }

    public SmsJson setCountDown(int countDown) {
        this.countDown = countDown;
        return this;
    }
}
