/*
 * Describes a user's withdrawal for the API model: the change amount as a BigDecimal, the fee as
 * text and the withdrawal account, built empty or all at once through the three-argument
 * constructor.
 */
package com.zennerix.newidea.wanzhuan.points.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(description = "用户提现信息元数据")
public class WithdrawMeta {

    @ApiModelProperty("零钱")
    private BigDecimal coin;

    /**
     * The fee is kept as a String, so any number formatting is left to whoever builds the object.
     */
    @ApiModelProperty("手续费")
    private String fee;

    @ApiModelProperty("提现账号")
    private String account;

    public WithdrawMeta() {
    }

    public WithdrawMeta(BigDecimal coin, String fee, String account) {
        this.coin = coin;
        this.fee = fee;
        this.account = account;
    }

    public BigDecimal getCoin() {
        return coin;
    }

    public void setCoin(BigDecimal coin) {
        this.coin = coin;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
