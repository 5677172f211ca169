/*
 * Gives admins paged lists of withdrawal orders and of withdrawal request logs, both behind the
 * admin:order permission. Each handler copies the page number and page size from the bound
 * WithDrawDTO into an RdPage and fills in its total from a count query. It then wraps the rows
 * from the matching list query, run with the same DTO, into a paged success result.
 */
package com.zennerix.newidea.wanzhuan.points.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.zennerix.newidea.wanzhuan.points.domain.WithdrawFlowMapper;
import com.zennerix.newidea.wanzhuan.points.domain.WithdrawReqLogMapper;
import com.zennerix.newidea.wanzhuan.points.vo.WithDrawDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "3-09 [管理]提现订单列表")
@RestController
@RequestMapping("api/admin/order")
public class AdminOrderController {

	@Resource
	private WithdrawFlowMapper withdrawFlowMapper;
	
	@Resource
	private WithdrawReqLogMapper withdrawReqLogMapper;
	
	@ApiOperation(value = "3-09-1 获取订单列表")
	@RequestMapping("/list")
	@RequiresPermissions("admin:order")
	public Object getWithDraw(WithDrawDTO withDrawDTO) {

		// The count and the list are run with the same DTO, so the reported total reflects the
		// same filters as the rows returned.
		RdPage rdPage = new RdPage();
		rdPage.setCurPage(withDrawDTO.getCurPage());
		rdPage.setPageSize(withDrawDTO.getPageSize());
		/*获取总数*/
		rdPage.setItemTotal(withdrawFlowMapper.getWithdrawCount(withDrawDTO));
		return ResultUtil.genSuccessResultWithPage(withdrawFlowMapper.getWithdrawByParams(withDrawDTO), rdPage);
	}
	
	@ApiOperation(value = "3-09-2 获取提现记录列表")
	@RequestMapping("/loglist")
	@RequiresPermissions("admin:order")
	public Object getWithDrawLog(WithDrawDTO withDrawDTO) {

		// Mirrors getWithDraw, but reads through WithdrawReqLogMapper, so both the count and the
		// rows come from the request-log queries instead of the withdraw-flow ones.
		RdPage rdPage = new RdPage();
		rdPage.setCurPage(withDrawDTO.getCurPage());
		rdPage.setPageSize(withDrawDTO.getPageSize());
		/*获取总数*/
		rdPage.setItemTotal(withdrawReqLogMapper.getWithdrawReqLogCount(withDrawDTO));
		return ResultUtil.genSuccessResultWithPage(withdrawReqLogMapper.getWithdrawReqLogByParams(withDrawDTO), rdPage);
	}

}
