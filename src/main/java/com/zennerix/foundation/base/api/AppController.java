/*
 * Serves the client-facing version checks: both GET endpoints bind an AppVersionParam from the
 * query string and hand it straight to AppVersionService, wrapping the answer in a 200 response.
 * The mapping starts with a {version} path placeholder, and each endpoint is tagged
 * @ApiVersion(1).
 */
package com.zennerix.foundation.base.api;

import com.zennerix.foundation.base.appversion.AppVersionService;
import com.zennerix.foundation.base.dto.AppVersionDTO;
import com.zennerix.foundation.base.param.AppVersionParam;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * app 相关信息
 */
@Api(tags = "1-02 app 相关信息", description = "版本更新和提包审核相关内容")
@RestController
@RequestMapping("{version}/base/app")
@AllArgsConstructor
public class AppController {

    private final AppVersionService appVersionService;

    /**
     * 根据当前版本获取版本更新信息；如果没有可更新的信息则返回null
     */
    @ApiOperation(value = "1-02-1 版本检查", notes = "根据当前版本获取版本更新信息；如果没有可更新的信息则返回null")
    @GetMapping("appVersionInfo")
    @ApiVersion(1)
    public ResponseEntity<AppVersionDTO> getAppVersionInfo(AppVersionParam param) {
        // ResponseEntity.ok accepts a null body, so when the service finds nothing newer the
        // client still gets status 200 with an empty body rather than an error.
        return ResponseEntity.ok(appVersionService.getAppVersionInfo(param));
    }

    /**
     * 提包状态
     *
     * @param param 参数
     * @return true: 提包中
     */
    @ApiOperation(value = "1-02-2 提包状态", notes = "根据版本号，判断当前版本是否处于提包状态 true: 提包中")
    @GetMapping("auditStatus")
    @ApiVersion(1)
    public ResponseEntity<Boolean> auditStatus(AppVersionParam param) {
        // A null Boolean from the service would likewise come back as 200 with no body.
        return ResponseEntity.ok(appVersionService.getAuditStatus(param));
    }

}
