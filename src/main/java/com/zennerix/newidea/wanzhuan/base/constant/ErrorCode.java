/*
 * Int result codes: 200 for success, 500 to 507 for general failures such as signature, token,
 * parameter, missing-user and duplicate-key errors, and 400 for database errors.
 */
package com.zennerix.newidea.wanzhuan.base.constant;

/**
 * 定义错误码常量
 */
public class ErrorCode {
	
	public static final int SUCCESS = 200;

	/**
	 * 500开始的定义为通用错误码
	 */
	/** 未知、通用错误*/
	public static final int UNKNOW_ERR = 500;
	
	/** 签名错误 */
	public static final int SIGN_ERR = 501;
	
	/** TOKEN错误 */
	public static final int TOKEN_ERR = 502;

	/** 参数错误*/
	public static final int PARAM_ERR = 503;

	/** 缺省基础参数错误*/
	public static final int MISS_BASIC_PARAM_ERR = 504;

	/** token 过期错误*/
	public static final int TOKEN_TIMEOUT = 505;
	
	public static final int USER_NOT_FIND = 506;
	/**
	 * 数据库唯一性错误码
	 */
	public static final int DUPLICATE = 507;
	
	/**
	 * 400开始的定义为系统框架错误码
	 */
	public static final int DB_ERROR = 400;

}
