/*
 * Records tracking-point hits sent as GET requests, including image-style paths ending in .gif. It
 * binds query parameters into a BuryPointParam, stamps it with the caller's IP and passes it to
 * BuryPointService. The method returns void, so the response carries no body.
 */
package com.zennerix.foundation.base.api.point;

import com.zennerix.foundation.base.param.point.BuryPointParam;
import com.zennerix.foundation.base.point.BuryPointService;
import com.zennerix.newidea.component.annotations.ApiVersion;
import com.zennerix.newidea.component.log.LogMarker;
import com.zennerix.newidea.component.util.WebUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * 监测服务
 */
@Api(tags = "1-03 测试环境模拟埋点上报", description = "埋点相关操作，仅限测试环境使用，用于方便测试人员查看数据")
@AllArgsConstructor
@RequestMapping("{version}/base/bury")
@RestController
@Slf4j
public class PointController {

    private final BuryPointService buryPointService;

    @ApiVersion(1)
    @ApiOperation(value = "1-03-1 记录埋点日志", notes = "记录埋点日志")
    @GetMapping(value = {"/point", "/dot/s.gif", "/dot/p.gif", "/qutaojin/p.gif"})
    public void buryPoint(BuryPointParam buryPointParam, HttpServletRequest request) {
        // Logged before the IP is set, so this debug line shows only what the client sent.
        log.debug(LogMarker.BURY, buryPointParam.toString());
        // Overwrites any ip value bound from the query with the address WebUtils derives from the
        // request.
        buryPointParam.setIp(WebUtils.getIpAddr(request));
        buryPointService.saveBuryPoint(buryPointParam);
    }

}
