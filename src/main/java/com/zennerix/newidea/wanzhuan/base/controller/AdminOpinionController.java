/*
 * Lets holders of admin:opinion page through user feedback and record a reply to one item. The
 * list endpoint binds request parameters into an AdminOpinionInfoBto that serves as the filter,
 * and it returns the page together with an RdPage wrapper. The reply endpoint builds a Feedback
 * with the id, the reply text, the logged-in admin's id from CommonController.getLoginUser and
 * status 1. It then hands that Feedback to OpinionService for an update by key.
 */
package com.zennerix.newidea.wanzhuan.base.controller;

import com.zennerix.newidea.common.controller.CommonController;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.service.OpinionService;
import com.zennerix.newidea.wanzhuan.base.vo.AdminOpinionInfoBto;
import com.zennerix.newidea.wanzhuan.base.vo.Feedback;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;
import com.github.pagehelper.Page;

import io.swagger.annotations.Api;

import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.map.HashedMap;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = {"1-13 [管理]用户意见反馈"}, description = "用户反馈的意见回复与查询")
@Controller
@RequestMapping("api/admin/opinion")
public class AdminOpinionController extends CommonController {
    private static final Logger logger = LoggerFactory.getLogger(AdminOpinionController.class);
    @Resource
    private OpinionService opinionService;


    /**
     * 查询意见反馈列表
     * @param pageSize
     * @param currentPage
     * @return
     */

    @RequestMapping(value = "queryOpinionList", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:opinion")
    public Object queryOpinionList(AdminOpinionInfoBto opinion,@RequestParam("curPage") int currentPage, @RequestParam("pageSize") int pageSize){
        // Spring fills the fields of opinion from matching request parameters; curPage and
        // pageSize are required and are passed on unchecked.
        Page<AdminOpinionInfoBto> opinionList = opinionService.queryOpinionList(opinion,currentPage,pageSize);
        Map<String,Object> params = new HashedMap();
        params.put("opinionList",opinionList);
        params.put("page",new RdPage(opinionList));
        return ResultUtil.genSuccessResult(params);
    }


    /**
     * 意见反馈
     * @param id
     * @param feedback
     * @return
     */
    @RequestMapping(value = "updateOpinionInfo", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:opinion")
    public Object updateOpinionInfo(@RequestParam(value = "id", required = false)String id
            , @RequestParam(value = "feedback", required = false)String feedback){
        // An empty id returns 503, unlike the 400 used for the failures below.
        if (StringUtils.isEmpty(id)) {
            return ResultUtil.genFailedResult(503, "参数错误");
        }
        try {
            // Any exception here, including a non-numeric id or a failed lookup of the login user,
            // is logged and answered with 400 处理失败.
            AdminUser adminUser = getLoginUser();
            Feedback opinionInfo = new Feedback();
            opinionInfo.setId(Long.parseLong(id));
            // feedback may be null because the parameter is optional, and it is stored as is.
            opinionInfo.setReplyContent(feedback);
            opinionInfo.setReplyUserId(adminUser.getId());
            opinionInfo.setStatus(1);// 已处理
            opinionService.updateByPrimaryKeySelective(opinionInfo);
            return ResultUtil.genSuccessMsg("处理成功");
        } catch (Exception e) {
            logger.error("updateOpinionInfoError", e);
            return ResultUtil.genFailedResult(400, "处理失败");
        }
    }


}
