/*
 * Refreshes the system configuration cache by fetching the sysConfigService bean from the Spring
 * context and calling its flushCache, logging before and after.
 */
package com.zennerix.newidea.wanzhuan.base.utils;

import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheUtil {
	private final static Logger logger = LoggerFactory.getLogger(CacheUtil.class);
	@Resource
	private static SysConfigService sysConfigService;

	public static void initSysConfig() {
		// The service is looked up from the Spring context on every call, and this local variable
		// shadows the static field of the same name.
		SysConfigService sysConfigService = (SysConfigService) SpringContextHolder.getBean("sysConfigService");
		logger.info("初始化系统配置Config...");
		sysConfigService.flushCache();
		logger.info("完成初始化系统配置Config...");
	}


}
