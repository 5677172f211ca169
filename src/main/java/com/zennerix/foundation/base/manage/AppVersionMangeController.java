/*
 * Offers admin endpoints for app version records under /manage/base/app/version: a paged list, a
 * combined save-or-update, and a detail lookup. Each method forwards its input to
 * AppVersionManageService and returns the result inside ResponseJson.ok.
 */
package com.zennerix.foundation.base.manage;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.zennerix.foundation.base.appversion.AppVersionManageService;
import com.zennerix.foundation.base.dto.manage.AppClientVersionDTO;
import com.zennerix.foundation.base.param.manage.AppClientVersionInfoParam;
import com.zennerix.foundation.base.param.manage.AppVersionListParam;
import com.zennerix.newidea.component.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: app版本信息后台管理相关
 */
@Api(tags = "90-03 app 版本信息后台管理相关", description = "app版本信息后台管理相关接口")
@RestController
@RequestMapping("/manage/base/app/version")
@AllArgsConstructor
public class AppVersionMangeController {

    /**
     * Non-final; set through the Lombok all-args constructor.
     */
    private AppVersionManageService appVersionManageService;

    @ApiOperation(value = "90-03-01 版本列表", notes = "获取版本列表")
    @GetMapping("appVersionList")
    public ResponseJson<IPage<AppClientVersionDTO>> getAppVersionList(AppVersionListParam param) {
        // AppVersionListParam is bound from query parameters. The MyBatis-Plus IPage that comes
        // back carries the current page's records together with the paging totals.
        return ResponseJson.ok(appVersionManageService.getAppVersionList(param));
    }

    @ApiOperation(value = "90-03-02 更新版本信息", notes = "更新版本信息")
    @PostMapping("saveOrUpdateAppVersion")
    public ResponseJson<Boolean> saveOrUpdateAppVersion(@RequestBody AppClientVersionInfoParam param) {
        // The full version record arrives as a JSON body, and choosing between insert and update
        // is left to the service.
        return ResponseJson.ok(appVersionManageService.saveOrUpdateAppVersion(param));
    }

    @ApiOperation(value = "90-03-03 版本信息详情", notes = "版本信息详情")
    @ApiImplicitParam(name = "id", value = "版本信息id", required = true)
    @GetMapping("appVersionInfo")
    public ResponseJson<AppClientVersionDTO> appVersionInfo(Long id) {
        // The id is a plain request parameter, and required = true appears only in the Swagger
        // docs, so an omitted id reaches the service as null.
        return ResponseJson.ok(appVersionManageService.appVersionInfo(id));
    }
}
