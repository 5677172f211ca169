/*
 * Provides admin endpoints, gated by the admin:newsreport permission, for reviewing reports filed
 * against news items. The list endpoint pages NewsInform rows through NewsInformMapper using the
 * filter DTO and attaches a newsDetail.html link to each row, built from server_host in
 * SysConfigRedis. The update endpoint records a handling result and reply for one report. It tags
 * them with the logged-in admin, taken from CommonController, as operator.
 */
package com.zennerix.newidea.wanzhuan.news.controller;

import com.zennerix.newidea.common.controller.CommonController;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.service.SysConfigRedis;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.zennerix.newidea.wanzhuan.news.domain.NewsInformMapper;
import com.zennerix.newidea.wanzhuan.news.vo.NewsInform;
import com.zennerix.newidea.wanzhuan.news.vo.NewsInformDTO;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/admin/report")
public class AdminNewsReportController extends CommonController {

    @Resource
    private NewsInformMapper newsInformMapper;
    @Resource
    private SysConfigRedis redis;

    /**
     * 获取新闻举报列表
     */
    @RequestMapping(value = "list", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:newsreport")
    public Object getReplys(NewsInformDTO newsInformDTO) {
        // Fetched once and reused for every row's link.
        String serverHost = redis.getValue("SYSTEM", "server_host");
        RdPage rdPage = new RdPage();
        rdPage.setCurPage(newsInformDTO.getCurPage());
        rdPage.setPageSize(newsInformDTO.getPageSize());
        // The total uses the same NewsInformDTO filters as the page of rows fetched next.
        rdPage.setItemTotal(newsInformMapper.getNewsInformCount(newsInformDTO));
        List<NewsInform> newsInformList = newsInformMapper.getNewsInformByParams(newsInformDTO);

        for (NewsInform newsInform : newsInformList) {
            // Each link hard-codes type=1 and a blank userId. For newsId 42 it reads serverHost +
            // "/newsDetail.html?newsId=42&userId=&type=1".
            newsInform.setLinkUrl(serverHost + "/newsDetail.html?newsId=" + newsInform.getNewsId() + "&userId=" + "&type=1");
        }
        return ResultUtil.genSuccessResultWithPage(newsInformList, rdPage);
    }

    /**
     * 处理新闻举报
     */
    @RequestMapping(value = "updateReport", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:newsreport")
    public Object updateReport(@RequestParam(value = "id", required = true) String id,
                               @RequestParam(value = "result", required = true) String result,
                               @RequestParam(value = "reply", required = true) String reply) {
        // An empty id is rejected with code 503 before the database is touched.
        if (StringUtils.isEmpty(String.valueOf(id))) {
            return ResultUtil.genFailedResult(503, "参数错误");
        }
        // The current admin's id is stored as the operator alongside the outcome.
        AdminUser loginUser = getLoginUser();
        // The keys id, operator, result and reply are passed to updateByMap as they are.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("operator", loginUser.getId());
        map.put("result", result);
        map.put("reply", reply);
        // Zero affected rows gives the failure message.
        int flag = newsInformMapper.updateByMap(map);
        if (flag > 0) {
            return ResultUtil.genSuccessMsg("操作成功");
        }
        return ResultUtil.genFailedResult("操作失败");
    }
}
