/*
 * Carries a pay token to the client in its only field, flag.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "支付token")
public class PayToken {
	
	@ApiModelProperty("支付token值,居然叫flag -_-||")
	private String flag;
	
	public PayToken(String token) {
		// Stores the given token as flag.
		this.flag = token;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
