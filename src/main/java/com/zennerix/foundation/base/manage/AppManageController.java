/*
 * Provides admin create, edit, delete, list and detail endpoints for app records under
 * /manage/base/app. Each handler forwards its single input, if any, to AppManageService and wraps
 * whatever comes back in ResponseJson.ok. The controller adds no checks of its own.
 */
package com.zennerix.foundation.base.manage;

import com.zennerix.foundation.base.app.AppManageService;
import com.zennerix.foundation.base.dto.manage.AppClientInfoDTO;
import com.zennerix.foundation.base.param.manage.AppClientInfoParam;
import com.zennerix.newidea.component.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: app信息后台管理相关
 */
@Api(tags = "90-01 app 信息后台管理相关", description = "app信息后台管理相关接口")
@RestController
@RequestMapping("/manage/base/app")
@AllArgsConstructor
public class AppManageController {

    /**
     * Non-final; injected once through the Lombok all-args constructor.
     */
    private AppManageService appManageService;

    /**
     * 新增 或者 编辑 app
     */
    @ApiOperation(value = "90-01-01 新增 | 编辑 App信息", notes = "新增或者编辑app信息  有id 则为编辑 无id则为新增")
    @PostMapping("saveAppInfo")
    public ResponseJson<Boolean> saveAppClientInfo(@RequestBody AppClientInfoParam param) {
        // The param is bound from the JSON body and forwarded unchanged.
        return ResponseJson.ok(appManageService.saveAppClientInfo(param));
    }

    @ApiOperation(value = "90-01-02 根据id删除app", notes = "根据id删除app信息")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "id", required = true))
    @PostMapping("delete")
    public ResponseJson<Boolean> deleteAppInfoAndChannelInfo(Long id) {
        // Only deleteAppInfo is called here. The id comes from a request parameter, and required =
        // true is Swagger documentation rather than a check, so an omitted id is passed on as
        // null.
        return ResponseJson.ok(appManageService.deleteAppInfo(id));
    }

    @ApiOperation(value = "90-01-03 获取app信息列表", notes = "获取app信息列表")
    @GetMapping("getAppInfoList")
    public ResponseJson<List<AppClientInfoDTO>> getAppList() {
        // Takes no filters or paging, so the list returned is whatever the service produces.
        return ResponseJson.ok(appManageService.getAppList());
    }

    @ApiOperation(value = "90-01-04 获取app信息详情", notes = "获取app信息详情")
    @ApiImplicitParam(name = "id", value = "app id", required = true)
    @GetMapping("getAppInfo")
    public ResponseJson<AppClientInfoDTO> getAppInfo(Long id) {
        // As with delete, the required id is not enforced in code, so a missing id reaches
        // getAppInfo as null.
        return ResponseJson.ok(appManageService.getAppInfo(id));
    }
}
