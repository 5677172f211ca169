/*
 * Admin endpoints for daily conversion rates and for amount reward settings. queryRateList pages
 * the daily stats from UserRewardStatMapper and, for each row, computes money as a percentage of
 * gold before returning the rows. updateAward and setAward hand the bound AmountReward directly to
 * AmountRewardMapper for a selective update or insert, then return a plain success result.
 */
package com.zennerix.newidea.wanzhuan.points.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.zennerix.newidea.wanzhuan.points.domain.AmountRewardMapper;
import com.zennerix.newidea.wanzhuan.points.domain.UserRewardStatMapper;
import com.zennerix.newidea.wanzhuan.points.vo.AmountReward;
import com.zennerix.newidea.wanzhuan.points.vo.RateDarilyBto;
import com.zennerix.newidea.wanzhuan.points.vo.RateDarilyDTO;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desc 转化率
 */
@RestController
@RequestMapping("api/admin/rate")
public class AdminRateController {
	

	@Resource
	private UserRewardStatMapper  userRewardStatMapper;
	@Resource
	private AmountRewardMapper amountRewardMapper;

	@RequestMapping(value = "queryRateList", method = RequestMethod.GET)
	public Object getActivityList(RateDarilyDTO rateDarilyDTO){
		RdPage rdPage = new RdPage();
		rdPage.setCurPage(rateDarilyDTO.getCurPage());
		rdPage.setPageSize(rateDarilyDTO.getPageSize());
		// The total is fetched before the list and with the same DTO, so the page info describes
		// the same filter as the rows.
		rdPage.setItemTotal(userRewardStatMapper.getRateDarilyCount(rateDarilyDTO));
		List<RateDarilyBto> rateDarilyBtoList=userRewardStatMapper.getRateDarilyByParams(rateDarilyDTO);
		if (!ObjectUtils.isEmpty(rateDarilyBtoList)){
			for (RateDarilyBto rateDarilyBto:rateDarilyBtoList){
				// Rows whose gold is zero are skipped, which avoids a division by zero; their rate
				// stays as the mapper returned it.
				if (rateDarilyBto.getGold().compareTo(BigDecimal.ZERO) !=0){
					// The rate is money times 100 divided by gold, cut down to two decimals. For
					// example, money 3 and gold 7 give 300/7 = 42.857…, which rounds down to 42.85
					// and is stored as the string "42.85%".
					BigDecimal rate=rateDarilyBto.getMoney().multiply(BigDecimal.valueOf(100)).divide(rateDarilyBto.getGold(),2,BigDecimal.ROUND_DOWN);
					rateDarilyBto.setRate(rate+"%");
				}
			}
			return ResultUtil.genSuccessResultWithPage(rateDarilyBtoList, rdPage);
		}
		// A null or empty list gives a success result with no rows and no page info, so the client
		// receives no total in that case.
		return ResultUtil.genSuccessResult();
	}
	@RequestMapping(value = "updateAward", method = RequestMethod.GET)
	public Object updateAward(AmountReward amountReward){
		amountRewardMapper.updateByPrimaryKeySelective(amountReward);
		return ResultUtil.genSuccessResult();
	}
	@RequestMapping(value = "setAward", method = RequestMethod.GET)
	public Object setAward(AmountReward amountReward){
		amountRewardMapper.insertSelective(amountReward);
		return ResultUtil.genSuccessResult();
	}
}
