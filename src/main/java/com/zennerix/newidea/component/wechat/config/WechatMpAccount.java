/*
 * Holds the settings of one WeChat official account (app id, alias, secret, AES key, enable flag
 * and two URL lists), with Lombok generating accessors, equality and toString.
 */
package com.zennerix.newidea.component.wechat.config;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class WechatMpAccount {
	/**
	 * 设置微信公众号的appid
	 */
	private String appId;
	/*
	 * 别名
	 */
	private String alias;
	/**
	 * 设置微信公众号的app corpSecret
	 */
	private String appSecret;
	/**
	 * 设置微信公众号的EncodingAESKey
	 */
	private String aesKey;
	/**
	 * 是否启用
	 */
	private Boolean enable;
	/**
	 * 授权域名
	 */
	private List<String> authDomainUrls;

	private List<String> jsSignatureDomainUrls;
}
