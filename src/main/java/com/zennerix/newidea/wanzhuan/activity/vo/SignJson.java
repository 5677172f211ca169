/*
 * Json result subclass that adds a reward field. The private constructor makes build the only way
 * to wrap a source Json, and setReward returns this so the two calls chain.
 */
package com.zennerix.newidea.wanzhuan.activity.vo;

import com.zennerix.newidea.wanzhuan.base.vo.Json;

/**
 * 签到结果，附带本次签到获得的金币
 */
public class SignJson extends Json {

    private Long reward;

    private SignJson(Json source) {
        super(source);
    }

    public static SignJson build(Json source) {
        return new SignJson(source);
    }

    public Long getReward() {
        return reward;
    }

    public SignJson setReward(Long reward) {
        this.reward = reward;
        return this;
    }
}
