/*
 * Defines one request log type, TYPE_PAY, with byte code 1 and a description.
 */
package com.zennerix.newidea.wanzhuan.points.enums;

/**
 * 提现请求日志类型
 */
public enum PayReqEnum {
	TYPE_PAY((byte) 1, "提现请求");

	private byte type;
	private String desc;

	PayReqEnum(byte type, String desc) {
		this.type = type;
		this.desc = desc;
	}

	public byte getType() {
		return type;
	}

	public String getDesc() {
		return desc;
	}
}
