/*
 * Carries the two values used for showing off income, a coin total and an invite code, with
 * Swagger annotations that only shape the API docs.
 */
package com.zennerix.newidea.wanzhuan.activity.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(description = "晒收入的元数据")
public class BaskInfoMeta {
	@ApiModelProperty(value = "收入总金币")
	private BigDecimal totalCoin;
	@ApiModelProperty(value = "用户邀请码(实际是用户ID，应该是个bug)")
	private Long inviteCode;

	public BigDecimal getTotalCoin() {
		return totalCoin;
	}

	/**
	 * BigDecimal keeps the exact coin amount. The field stays null until it is set.
	 */
	public void setTotalCoin(BigDecimal totalCoin) {
		this.totalCoin = totalCoin;
	}

	public Long getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(Long inviteCode) {
		this.inviteCode = inviteCode;
	}
	
}
