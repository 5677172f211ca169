/*
 * Binds one application type to an app alias string; Lombok's @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.zennerix.newidea.component.payment.config;

import com.zennerix.newidea.component.payment.enums.ApplicationTypeEnum;
import lombok.Data;

@Data
public class MchApplicationBind {

	/**
	 * 系统来源
	 */
	private ApplicationTypeEnum application;
	/**
	 * 应用appid
	 */
	private String appAlias;
}
