/*
 * Handles the user side of cash withdrawals: showing balance and gold, applying for a withdrawal,
 * listing past withdrawals, a rotating feed of recent withdrawals, and a first-withdrawal check.
 * The index and apply endpoints are guarded by a payment token. isExpire looks up a Redis entry
 * keyed by the user id joined with the flag; a null return lets the call go on to WithdrawService,
 * while a blank entry ends the call with code 514. Apply also refuses the request when a per-user
 * undone-withdraw entry exists in Redis. The remaining endpoints delegate directly to
 * WithdrawService.
 */
package com.zennerix.newidea.wanzhuan.points.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.zennerix.newidea.wanzhuan.points.service.WithdrawService;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawMeta;
import com.github.pagehelper.Page;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "3-01 金额提现相关接口", description = "用户收入、发起提现、用户提现记录等")
@RestController
@RequestMapping("/api/withdraw/")
public class WithdrawController {

    /**
     * Both dependencies are set once, through the constructor below, and are only read afterwards.
     */
    private WithdrawService withdrawService;
    private RedisStringAdapter redisStringAdapter;

    @Autowired
    public WithdrawController(WithdrawService withdrawService, RedisStringAdapter redisStringAdapter) {
        this.withdrawService = withdrawService;
        this.redisStringAdapter = redisStringAdapter;
    }

    @ApiOperation("3-01-1 显示用户的余额和金币")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户ID", required = true),
            @ApiImplicitParam(name = "flag", value = "支付token，用于判断是否支付过期", required = true)
    })
    @PostMapping("index")
    public Json<WithdrawMeta> index(@RequestParam(name = "userId") Long userId,
                                    @RequestParam(name = "flag") String flag) {
        // A non-null result here is the timeout failure, which is returned without calling the
        // service.
        Json result = isExpire(userId, flag);
        if (null == result) {
            result = withdrawService.withdrawIndex(userId);
        }
        return result;
    }

    /**
     * 检查支付token
     *
     * @param userId
     * @param flag
     * @return
     */
    private Json isExpire(Long userId, String flag) {
        // The key suffix is the user id and the flag concatenated. For example, user 42 with flag
        // "ab9" gives "42ab9", so only a user id and flag pair that has an entry under that key
        // can pass.
        KeyGenerator cacheKey = RedisConfig.WITHDRAW_TOKEN.copy().setKey(userId + flag);
        String cacheValue = (String) redisStringAdapter.get(cacheKey);
        // A missing, empty or whitespace-only value counts as expired. Any non-blank value passes,
        // and its content is never compared with anything.
        if (StringUtils.isBlank(cacheValue)) {
            return ResultUtil.genFailedResult(514, "超时");
        }
        return null;
    }

    @ApiOperation("3-01-2 申请提现")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户ID", required = true)
            , @ApiImplicitParam(name = "amount", value = "提现金额", required = true)
            , @ApiImplicitParam(name = "payType", value = "提现类型,1:微信，2：支付宝", required = true)
            , @ApiImplicitParam(name = "realName", value = "提现账号真实姓名", required = true)
            , @ApiImplicitParam(name = "account", value = "提现账号（支付账号或微信账号）", required = true)
            , @ApiImplicitParam(name = "flag", value = "支付token，用于判断是否支付过期", required = true)
    })
    @PostMapping("apply")
    public Json myPrentice(@RequestParam(name = "userId") Long userId,
                           @RequestParam(name = "amount") double amount,
                           @RequestParam(name = "payType") int payType,
                           @RequestParam(name = "realName") String realName,
                           @RequestParam(name = "account") String account,
                           @RequestParam(name = "flag") String flag) {
        // Any stored value under the user's undone-withdraw key blocks a new application. This
        // check runs before the token check, so a repeat submit is refused even when the flag is
        // valid.
        Object hasUndoneWithdraw = redisStringAdapter.get(RedisConfig.WITHDRAW_UNDONE.copy().setKey(userId.toString()));
        if (null != hasUndoneWithdraw) {
            return ResultUtil.genFailedResult("短时间内请勿重复提交");
        }
        Json result = isExpire(userId, flag);
        if (null == result) {
            // The amount arrives as a double and is passed to applyWithdraw unchanged, along with
            // the pay type (1 for WeChat and 2 for Alipay, per the docs).
            result = withdrawService.applyWithdraw(userId, payType, amount, realName, account);
        }
        return result;
    }

    @ApiOperation("3-01-3 查看用户的提现记录")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户ID", required = true),
            @ApiImplicitParam(name = "current", value = "分页页码"),
            @ApiImplicitParam(name = "pageSize", value = "每页显示数量")
    })
    @PostMapping("record")
    public Json<Page<WithdrawFlow>> record(@RequestParam(name = "userId") Long userId, Integer current, Integer pageSize) {
        // current and pageSize are optional and may be null; how a null value is paged is left to
        // withdrawRecord.
        Page<WithdrawFlow> page = withdrawService.withdrawRecord(current, pageSize, userId);
        // The RdPage is built from the returned Page, so the paging info sent back describes the
        // same result as the rows.
        return ResultUtil.genSuccessResultWithPage(page, new RdPage(page));
    }

    @ApiOperation("3-01-4 提现轮播信息")
    @GetMapping("flows")
    public Json<List<String>> getWithdrawFlow() {
        return ResultUtil.genSuccessResult(withdrawService.findWithdrawFlow());
    }

    @ApiOperation("3-01-5 用户是否首次提现，返回值的result为true表示为首次提交")
    @ApiImplicitParam(name = "userId", value = "用户ID")
    @GetMapping("first/{userId}")
    public Json<Boolean> isFirstWithdraw(@PathVariable Long userId) {
        // Per the endpoint doc, a result of true means this user has not yet submitted a
        // withdrawal.
        return ResultUtil.genSuccessResult(withdrawService.isFirstWithdraw(userId));
    }

}
