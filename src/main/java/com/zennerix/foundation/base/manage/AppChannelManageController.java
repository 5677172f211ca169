/*
 * Exposes admin endpoints for app channel records under /manage/base/app/channel, with no
 * {version} prefix or @ApiVersion tag. Every method passes its input unchanged to
 * AppChannelManageService and wraps the result in ResponseJson.ok, so a false or null result from
 * the service is still returned through the ok wrapper.
 */
package com.zennerix.foundation.base.manage;

import com.zennerix.foundation.base.appchannel.AppChannelManageService;
import com.zennerix.foundation.base.dto.manage.AppClientChannelDTO;
import com.zennerix.foundation.base.param.manage.AppClientChannelInfoParam;
import com.zennerix.newidea.component.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: app渠道管理相关
 */
@Api(tags = "90-02 app 渠道管理相关", description = "app渠道管理相关接口")
@RestController
@RequestMapping("/manage/base/app/channel")
@AllArgsConstructor
public class AppChannelManageController {

    /**
     * Not final, but still set once through the Lombok all-args constructor.
     */
    private AppChannelManageService appChannelManageService;

    /**
     * 新增 或者 编辑 app 或者渠道
     */
    @ApiOperation(value = "90-02-01 新增 | 编辑 App渠道信息", notes = "新增或者编辑app渠道信息  有id 则为编辑 无id则为新增")
    @PostMapping("saveAppChannelInfo")
    public ResponseJson<Boolean> saveAppChannelInfo(@RequestBody AppClientChannelInfoParam param) {
        // The param is bound from the JSON body and reaches the service unchanged, including any
        // id it carries.
        return ResponseJson.ok(appChannelManageService.saveAppChannelInfo(param));
    }

    @ApiOperation(value = "90-02-02 获取渠道信息列表", notes = "根据id删除app或者渠道信息")
    @GetMapping("getAppChannelInfoList")
    @ApiImplicitParam(name = "appId", value = "应用ID")
    public ResponseJson<List<AppClientChannelDTO>> getAppChannelList(Long appId) {
        // appId is an optional query parameter, so it reaches the service as null when omitted.
        return ResponseJson.ok(appChannelManageService.getAppChannelList(appId));
    }

    @ApiOperation(value = "90-02-03 app渠道详情", notes = "获取app渠道信息详情")
    @ApiImplicitParam(name = "id", value = "渠道id")
    @GetMapping("getAppChannelInfo")
    public ResponseJson<AppClientChannelDTO> getAppChannelInfo(Long id) {
        return ResponseJson.ok(appChannelManageService.getAppChannelInfo(id));
    }

    @ApiOperation(value = "90-02-04 删除渠道信息", notes = "删除渠道信息")
    @ApiImplicitParam(name = "id", value = "渠道id", required = true)
    @PostMapping("delete")
    public ResponseJson<Boolean> delete(Long id) {
        // Deletion is a POST, but the id is read from a request parameter, not the body. required
        // = true on the Swagger annotation only documents the parameter, so a missing id still
        // arrives as null.
        return ResponseJson.ok(appChannelManageService.delete(id));
    }
}
