/*
 * Pages through the execution logs of scheduled tasks for holders of admin:quartz:record. Every
 * request parameter goes to QuartzLogService as the filter map, and the paging values come from an
 * MPage bound from the same request.
 */
package com.zennerix.newidea.wanzhuan.base.controller;

import com.zennerix.newidea.common.service.QuartzLogService;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.common.vo.QuartzLogModel;
import com.zennerix.newidea.component.controller.BaseController;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.github.pagehelper.Page;

import io.swagger.annotations.Api;

import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * quartz 日志 controller
 */
@Api(tags = {"1-11 [管理]定时任务执行日志"}, description = "查询定时任务执行结果")
@RestController
@RequestMapping("api/admin/quartz/log")
public class AdminQuartzLogController extends BaseController {
    // Set through the constructor, so the field can be final and is never reassigned.
    private final QuartzLogService quartzLogService;
    private Logger logger = LoggerFactory.getLogger(AdminQuartzLogController.class);

    @Autowired
    public AdminQuartzLogController(QuartzLogService quartzLogService) {
        this.quartzLogService = quartzLogService;
    }

    @RequestMapping("page")
    @RequiresPermissions("admin:quartz:record")
    public Object page(@RequestParam Map<String,Object> data, MPage mPage){
        // checkPage runs before curPage and pageSize are read, so the service receives the values
        // as checkPage leaves them.
        mPage.checkPage();
        Page<QuartzLogModel> page1 = quartzLogService.page(data, mPage.getCurPage(), mPage.getPageSize());
        // Only the result rows and an RdPage are returned, not the Page object itself.
        return ResultUtil.genSuccessResultWithPage(page1.getResult(),new RdPage(page1));
    }

}
