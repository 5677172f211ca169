/*
 * Lets admins list withdrawal orders that are awaiting review and submit a review decision. The
 * list handler pins the DTO state to "1" before both the count and the list query, so the page and
 * its total cover the same pending orders. The review handler passes the order id and the new
 * state to WithdrawService.doOrderReview and returns its Json unchanged.
 */
package com.zennerix.newidea.wanzhuan.points.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.zennerix.newidea.wanzhuan.points.domain.WithdrawFlowMapper;
import com.zennerix.newidea.wanzhuan.points.service.WithdrawService;
import com.zennerix.newidea.wanzhuan.points.vo.WithDrawDTO;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawInfoVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.apache.ibatis.annotations.Param;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 提现申请审核接口
 *
 */
@Api(tags = "3-09 [管理]待审核订单", description = "待审核的提现订单")
@RestController
@RequestMapping("/api/admin/withdrawals/")
public class AdminWithdrawalsController {
	
	@Resource
	private WithdrawService withdrawService;
	
	@Resource
	private WithdrawFlowMapper withdrawFlowMapper;

	@ApiOperation(value = "3-09-1 待审核订单", notes = "获取待审核订单列表")
	@GetMapping("list")
	public Json<List<WithdrawInfoVO>> getRecordList(WithDrawDTO infoBO) {

		RdPage rdPage = new RdPage();
		rdPage.setCurPage(infoBO.getCurPage());
		rdPage.setPageSize(infoBO.getPageSize());
		// Overwrites any state the client sent, so this endpoint lists only state "1" orders. It
		// is set before the count so that the total matches the listed rows.
		infoBO.setState("1");
		/*获取总数*/
		rdPage.setItemTotal(withdrawFlowMapper.getWithdrawCount(infoBO));
		
		// Reads with getWithdraws, which is a different list query from the one
		// AdminOrderController uses, even though the count query is the same.
		List<WithdrawInfoVO> list = withdrawFlowMapper.getWithdraws(infoBO);
		
		return ResultUtil.genSuccessResultWithPage(list, rdPage);
		
	}

	@ApiOperation(value = "3-09-2 进行订单审核")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "orderId", value = "提现订单ID", required = true),
			@ApiImplicitParam(name = "state", value = "订单状态，3:通过，5：不通过", required = true)
	})
	@PostMapping("review")
	public Json review(@Param("orderId") Long orderId, @Param("state") byte state) {
		// According to the parameter docs, state 3 approves and state 5 rejects. Any checking of
		// the value and any side effects happen inside the service.
		return withdrawService.doOrderReview(orderId, state);
	}
}
