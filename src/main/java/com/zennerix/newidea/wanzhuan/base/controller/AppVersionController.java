/*
 * Serves the app version, packaging-state and heartbeat endpoints under /api. getByMobileType
 * fetches the version record for the requested phone type from AppVersionService and adds three
 * values from the "APP_VERSION" config group, read through SysConfigRedis. getPublishState hands
 * all four request values to the service and returns its response unchanged. version only logs the
 * caller's and the server's IP addresses and answers with a bare success message.
 */
package com.zennerix.newidea.wanzhuan.base.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.controller.BaseController;
import com.zennerix.newidea.component.tools.WebUtils;
import com.zennerix.newidea.wanzhuan.base.service.AppVersionService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.AppVersion;
import com.zennerix.newidea.wanzhuan.base.vo.AppVersionMeta;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.PublishMeta;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "1-01 API版本信息接口",description = "用于获取api版本、提包相关")
@RequestMapping("/api")
@RestController
public class AppVersionController extends BaseController {
	@Resource
	private AppVersionService appVersionService;

	@Resource
	private SysConfigRedis sysConfigRedis;

	@ApiOperation(value = "1-1-1 获取当前操作系统的版本信息，用于提示用户是否需要升级app")
	@GetMapping("app/version")
	@ApiImplicitParam(name = "mobileType",value = "手机类型，1：安卓，2：IOS")
	public Json<AppVersionMeta> getByMobileType(@RequestParam("mobileType") Integer mobileType) {
		// The mobileType value (1 Android, 2 iOS per the API doc) is passed to the service
		// unchecked, so an unknown type gets whatever record the service finds for it.
		AppVersion version = appVersionService.getByMobileType(mobileType);
		AppVersionMeta json=new AppVersionMeta();
		json.setVersion(version);
		// Each of the three config values is a separate lookup in the "APP_VERSION" group; they
		// are attached beside the version record in the same response object.
		json.setSwitchType(sysConfigRedis.getValue("APP_VERSION","switch_type"));
		json.setCompanyName(sysConfigRedis.getValue("APP_VERSION","company_name"));
		json.setCompanyType(sysConfigRedis.getValue("APP_VERSION","company_type"));
		return ResultUtil.genSuccessResult(json);
	}

	@ApiOperation("1-1-3 主要用于负载的心跳测试")
	@RequestMapping(value = "/app/getVersion", method = {RequestMethod.GET,RequestMethod.POST, RequestMethod.HEAD})
	public Json version(HttpServletRequest request) {
		logger.info("request ip:" + WebUtils.getIpAddr(request) + ",local ip:" + WebUtils.getLocalRealIp());
		return ResultUtil.genSuccessMsg();
	}

	@GetMapping("/app/publish")
	@ApiOperation(value = "1-1-2 获取提包状态")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "platform",value = "平台，1：安卓，2：IOS"),
			@ApiImplicitParam(name = "chnl",value = "发布渠道（安卓特有）"),
			@ApiImplicitParam(name = "bundleId",value = "已经上线的ios包(IOS特有)"),
			@ApiImplicitParam(name = "version",value = "上线版本(IOS特有)")
	})
	public Json<PublishMeta> getPublishState(int platform,String chnl,String bundleId,String version) {
		return appVersionService.getPublishState(platform,chnl,bundleId,version);
	}

}
