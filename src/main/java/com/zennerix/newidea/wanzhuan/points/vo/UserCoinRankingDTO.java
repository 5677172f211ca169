/*
 * Carries one row of a coin ranking: a user id, that user's total reward as a BigDecimal, and the
 * user's position, all set and read through plain accessors.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import java.math.BigDecimal;

public class UserCoinRankingDTO {
    /**
     * 排行，
     */
    private int rowNo;
    /**
     * 总收益
     */
    private BigDecimal reward;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * The rank is a primitive int, so it reads 0 until set.
     */
    public int getRowNo() {
        return rowNo;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public BigDecimal getReward() {
        return reward;
    }

    public void setReward(BigDecimal reward) {
        this.reward = reward;
    }
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
