/*
 * Resolves short-link keys to stored target URLs and redirects, and hands out short URLs by type.
 * The two redirect handlers read the target from Redis under a key built from the
 * "biz:cache:short_url:" prefix plus the path key. When the key is missing, or the userId is empty
 * in the two-segment form, they redirect to the register page under the "h5_server_host" value
 * from the SYSTEM config group. getRegisterShortURL chooses one of three ShortLinkService
 * generators by the request's type and returns the result in a ShortLinkMeta.
 */
package com.zennerix.newidea.wanzhuan.base.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.RedisKeyGenerator;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.service.ShortLinkService;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.ShortLinkMeta;
import com.zennerix.newidea.wanzhuan.base.vo.ShortLinkReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "1-03 短链接接口",description = "短链接转换与跳转")
@RestController
@RequestMapping("t")
public class ShortLinkController {

    @Resource
    private ShortLinkService shortLinkService;
    @Resource
    private RedisStringAdapter redisStringAdapter;
    @Resource
    private SysConfigRedis sysConfigRedis;

    @ApiOperation("1-03-1 获取短链接跳转地址并转发")
    @RequestMapping(value = "/{key}", method = {RequestMethod.GET, RequestMethod.POST})
    @ApiImplicitParam(name = "key",value = "短链接",required = true)
    public void getUrl(@PathVariable String key, HttpServletResponse resp) throws IOException {
        // The prefixed key goes through RedisKeyGenerator.build before lookup, so the stored key
        // must have been built the same way for a hit.
        String url = (String) redisStringAdapter.get(RedisKeyGenerator.build("biz:cache:short_url:" + key));
        // An empty stored string is treated the same as a missing one and falls through to the
        // register page.
        if (StringUtils.isNotEmpty(url)) {
            resp.sendRedirect(url);
            return;
        }
        // 短链接不存在时跳转到H5注册页
        String h5Root = sysConfigRedis.getValue("SYSTEM", "h5_server_host");
        resp.sendRedirect(h5Root + "/register.html");
    }

    @ApiOperation("1-03-2 站内扫一扫，跳H5拜师")
    @RequestMapping(value = "/{key}/{userId}", method = {RequestMethod.GET, RequestMethod.POST})
    @ApiImplicitParams({
            @ApiImplicitParam(name = "key",value = "短链接",required = true),
            @ApiImplicitParam(name = "userId",value = "用户ID",required = true)
    })
    public void getUrl(@PathVariable String key, @PathVariable String userId, HttpServletResponse resp) throws IOException {
        String url = (String) redisStringAdapter.get(RedisKeyGenerator.build("biz:cache:short_url:" + key));
        if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(userId)) {
            // The user id is appended with "&", so the stored URL is expected to already hold a
            // query string; for example "page?a=1" and userId 42 give "page?a=1&apprentice=42".
            resp.sendRedirect(url + "&apprentice=" + userId);
            return;
        }
        // 短链接不存在时跳转到H5注册页
        String h5Root = sysConfigRedis.getValue("SYSTEM", "h5_server_host");
        resp.sendRedirect(h5Root + "/register.html");
    }

    @ApiOperation("1-03-3 获取对应类型的短链接")
    @RequestMapping(value = "/getShortUrl", method = {RequestMethod.GET, RequestMethod.POST})
    public Json<ShortLinkMeta> getRegisterShortURL(ShortLinkReq req) {
        ShortLinkMeta meta = new ShortLinkMeta();
        // A missing type fails with code 503 before any service call.
        if (null == req.getType()) {
            return ResultUtil.genFailedResult(503,"缺少必要参数");
        }
        // Type 1 gives the register link and 3 the friend-scan link, both built from the request;
        // 2 and every other value give the download link.
        if (1 == req.getType()) {
            meta.setSortUrl(shortLinkService.getRegisterShortUrl(req));
        } else if (2 == req.getType()) {
            meta.setSortUrl(shortLinkService.getDownloadShortUrl());
        } else if (3 == req.getType()) {
            meta.setSortUrl(shortLinkService.getFriendSweepShortUrl(req));
        } else {
            meta.setSortUrl(shortLinkService.getDownloadShortUrl());
        }
        return ResultUtil.genSuccessResult( meta);
    }

}
