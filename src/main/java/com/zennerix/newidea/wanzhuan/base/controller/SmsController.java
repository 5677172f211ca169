/*
 * Sends and checks SMS verification codes under api/sms. getVerificationCode validates the type
 * and phone, then forwards them and the caller's IP to SmsService.sendSmsByType. checkCode passes
 * type, phone and code straight to SmsService.checkVcode and turns the boolean into a result code.
 */
package com.zennerix.newidea.wanzhuan.base.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.tools.Validater;
import com.zennerix.newidea.component.tools.WebUtils;
import com.zennerix.newidea.wanzhuan.base.service.SmsService;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.SmsJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "1-04 短信接口",description = "短信发送与验证接口")
@RestController
@RequestMapping("api/sms")
public class SmsController {

	@Resource
	private SmsService smsService;

	@ApiOperation(value = "1-4-1发送验证短信")
	@PostMapping("/vcode")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "type",value = "短信类型 1:登录（短信登录方式）2：绑定手机号（app绑定手机号码） 3：注册（h5页面注册用户），6：忘记密码（app端忘记密码）"),
			@ApiImplicitParam(name = "phone",value = "接收验证码的手机号码")
	})
	public SmsJson getVerificationCode(Byte type, String phone, HttpServletRequest httpServletRequest) {
		// A null type or a phone that fails Validater.checkPhone is rejected with 503 before any
		// SMS is sent.
		if (type == null || !Validater.checkPhone(phone)) {
			return SmsJson.build(ResultUtil.genFailedResult(503,"参数错误"));
		}
		// Only types 1, 2, 3 and 6 are sent; any other value, such as 4 or 5, gets the same 503
		// parameter error.
		if (type == 1 || type == 2 || type==6||type==3) {
			return smsService.sendSmsByType(type, phone,WebUtils.getIpAddr(httpServletRequest));
		}
		return SmsJson.build(ResultUtil.genFailedResult(503,"参数错误"));
	}

	@ApiOperation(value = "1-4-2短信验证码检查")
	@GetMapping("/check")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "type",value = "短信类型 1:登录（短信登录方式）2：绑定手机号（app绑定手机号码） 3：注册（h5页面注册用户），6：忘记密码（app端忘记密码）"),
			@ApiImplicitParam(name = "phone",value = "接收短信的手机号码"),
			@ApiImplicitParam(name = "code",value = "用户填写的验证码")
	})
	public Json checkCode(Byte type, String phone,String code) {
		// No input checks happen here; null type, phone or code go to the service as they are.
		boolean result = smsService.checkVcode( type, phone,code);
		if (result) {
			// Both outcomes are built with genFailedResult, so clients tell them apart by code: 0
			// with 验证通过 means the code matched, 1500 means it did not.
			return ResultUtil.genFailedResult(0,"验证通过");
		} else {
			return ResultUtil.genFailedResult(1500, "验证失败");
		}
	}

}
