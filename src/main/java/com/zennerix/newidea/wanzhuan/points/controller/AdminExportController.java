/*
 * Serves two admin download endpoints that turn withdrawal query results into Excel sheets. Each
 * request first checks for a logged-in admin through the inherited CommonController. It then
 * fetches rows through ExportService using the bound WithdrawQuery. The rows go to a
 * JsGridReportBase built on the current request and response, together with a sheet title, the
 * header and field constants from ExportConstant, and the admin's name.
 */
package com.zennerix.newidea.wanzhuan.points.controller;

import com.zennerix.newidea.common.controller.CommonController;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.common.util.excel.JsGridReportBase;
import com.zennerix.newidea.wanzhuan.base.constant.ExportConstant;
import com.zennerix.newidea.wanzhuan.points.service.ExportService;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawQuery;
import com.zennerix.newidea.wanzhuan.security.model.AdminUser;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @desc 提现记录导出
 */
@Controller
@RequestMapping("api/admin/export")
public class AdminExportController extends CommonController {
    @Resource
    private ExportService exportService;

    /**
     * 导出订单记录
     * @param withdrawQuery
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping("exportOrderList")
    @ResponseBody
    public Object exportOrderList(WithdrawQuery withdrawQuery, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // getLoginUser comes from CommonController. Without a logged-in admin, the method returns
        // a failure result before any query runs and before any output reaches the response.
        AdminUser user = getLoginUser();
        if(user == null){
            return ResultUtil.genFailedResult("请先登录系统再进行操作");
        }
        // The raw list from the service is passed on unchanged; each element is read through the
        // field names given in the export constants.
        List list = exportService.getWithdrawByParams(withdrawQuery);
        JsGridReportBase report = new JsGridReportBase(request, response);
        /*设置导出抬头和导出字段*/
        report.exportExcel(list, "订单报表Excel表", ExportConstant.EXPORT_WITHDRAW_STATIS_HEARDERS, ExportConstant.EXPORT_WITHDRAW_STATIS_FIELDS, user.getName());
        // Returning null leaves Spring with no body of its own to write, so the response output is
        // left to the report object that was given the response.
        return null;
    }

    /**
     * 导出支付记录
     * @param withdrawQuery
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    @RequestMapping("exportWithReqList")
    @ResponseBody
    public Object exportWithReqList(WithdrawQuery withdrawQuery, HttpServletRequest request, HttpServletResponse response) throws Exception {
        AdminUser user = getLoginUser();
        if(user == null){
            return ResultUtil.genFailedResult("请先登录系统再进行操作");
        }
        // Follows the same flow as exportOrderList, but the rows come from the request-log query.
        // The WITHDRAWREQ header and field constants are passed as the matching pair for those
        // rows.
        List list = exportService.getWithdrawReqLogByParams(withdrawQuery);
        JsGridReportBase report = new JsGridReportBase(request, response);
        /*设置导出抬头和导出字段*/
        report.exportExcel(list, "支付记录Excel表", ExportConstant.EXPORT_WITHDRAWREQ_STATIS_HEARDERS, ExportConstant.EXPORT_WITHDRAWREQ_STATIS_FIELDS, user.getName());
        return null;
    }
}
