/*
 * Checked exception that carries a numeric response code along with its message. Without an
 * explicit code it uses RespCode.DATA_ERR (510), and a null or empty message reads back as a fixed
 * default text.
 */
package com.zennerix.newidea.wanzhuan.base.exception;

import com.zennerix.newidea.wanzhuan.base.constant.RespCode;
import org.springframework.util.StringUtils;

public class DataException extends Exception {

	private static final long serialVersionUID = -2213940210921345519L;

	private final int code;

	private final String message;

	public DataException()
	{
		super();
		this.code = RespCode.DATA_ERR;
		this.message = "";
	}

	public DataException(String message)
	{
		super();
		this.code = RespCode.DATA_ERR;
		this.message = message;
	}

	public DataException(int code, String message)
	{
		super();
		this.code = code;
		this.message = message;
	}

	@Override
	public String getMessage() {
		// The message lives in this class's own field and is never passed to super, so only this
		// override exposes it.
		return StringUtils.isEmpty(this.message) ? "数据错误" : this.message;
	}

	public int getCode() {
		return this.code;
	}


}
