/*
 * Models a WeChat Pay enterprise-payment (withdrawal) request that XStream serializes under an xml
 * root element, each field mapped to its wire name such as mch_appid or mchid. Instances come from
 * the no-arg constructor with setters or from the newBuilder() builder, and the base request class
 * signs these fields.
 */
package com.zennerix.newidea.component.payment.request;

import com.github.binarywang.wxpay.bean.request.BaseWxPayRequest;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.Map;

/**
 * <pre>
 *  微信支付提现请求对象
 * </pre>
 * 
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@XStreamAlias("xml")
public class WxPayWithdrawRequest extends BaseWxPayRequest {

	/**
	 * appid 公众账号appid
	 */
	@XStreamAlias("mch_appid")
	private String mchAppid;
	
	/**
	 * mch_id 商户号
	 */
	@XStreamAlias("mchid")
	private String mchId;
	
	/**
	 * device_info 设备号
	 */
	@XStreamAlias("device_info")
	private String deviceInfo;
	
	/**
	 * partner_trade_no 商户订单号，需保持唯一性 (只能是字母或者数字，不能包含有其他字符)
	 */
	@XStreamAlias("partner_trade_no")
	private String partnerTradeNo;
	
	/**
	 * openid 商户appid下，某用户的openid
	 */
	@XStreamAlias("openid")
	private String openId;
	
	/**
	 * check_name OPTION_CHECK（校验用户姓名选项）、NO_CHECK（不校验真实姓名）
	 */
	@XStreamAlias("check_name")
	private String checkName;
	
	/**
	 * re_user_name 收款用户真实姓名。如果check_name设置为FORCE_CHECK，则必填用户真实姓名
	 */
	@XStreamAlias("re_user_name")
	private String reUserName;
	
	/**
	 * amount 企业付款金额，单位为分
	 */
	@XStreamAlias("amount")
	private Integer amount;
	
	/**
	 * 企业付款操作说明信息
	 */
	@XStreamAlias("desc")
	private String desc;
	
	/**
	 * spbill_create_ip 调用接口的机器Ip地址
	 */
	@XStreamAlias("spbill_create_ip")
	private String spbillCreateIp;
	
	/**
	 * Keeps sign_type out of the parameters the base class uses to compute the request signature.
	 */
	@Override
	protected String[] getIgnoredParamsForSign() {
		return new String[] {"sign_type"};
	}

	protected void checkConstraints() {
	}

	protected void storeMap(Map<String, String> map) {
	}
	
	/**
	 * Points the inherited appid accessor at mchAppid, so any caller of getAppid, base-class logic
	 * included, gets the value sent as mch_appid.
	 */
	public String getAppid() {
		return this.mchAppid;
	}
	
	/**
	 * Writes through to mchAppid, so setAppid and setMchAppid change the same field.
	 */
	public void setAppid(String appid) {
		this.mchAppid = appid;
	}
	
	/**
	 * Builder reached through newBuilder() covers only these ten fields; inherited base fields
	 * stay unset.
	 */
	@Builder(builderMethodName = "newBuilder")
	public WxPayWithdrawRequest(String mchAppid, String mchId, String deviceInfo, String partnerTradeNo,
			String openId, String checkName, String reUserName, Integer amount, String desc, String spbillCreateIp) {
		this.mchAppid = mchAppid;
		this.mchId = mchId;
		this.deviceInfo = deviceInfo;
		this.partnerTradeNo = partnerTradeNo;
		this.openId = openId;
		this.checkName = checkName;
		this.reUserName = reUserName;
		this.amount = amount;
		this.desc = desc;
		this.spbillCreateIp = spbillCreateIp;
	}
	
}
