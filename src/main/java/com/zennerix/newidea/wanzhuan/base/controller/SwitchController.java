/*
 * Returns the share feature switch, read as an integer from the SYSTEM config group, under the key
 * "shareSwitch".
 */
package com.zennerix.newidea.wanzhuan.base.controller;

import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "1-02 开关控制接口",description = "业务功能开关控制")
@RestController
public class SwitchController {

    @Resource
    private SysConfigRedis sysConfigRedis;

    @RequestMapping(value = "api/switch")
    @TouTiaoAuth
    public Object getShareSwitch() {
        Map<String, Object> map = Maps.newHashMap();
        // The value read by getInt for "share_switch" is put into the map as returned.
        map.put("shareSwitch", sysConfigRedis.getInt("SYSTEM", "share_switch"));
        return ResultUtil.genSuccessResult(map);
    }


}
