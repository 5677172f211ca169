/*
 * Backs the money tree feature through four POST endpoints under api/moneyTree, all hidden from
 * Swagger. Each passes the user ID, and the tree ID where needed, straight to MoneyTreeService and
 * returns its Object result. The controller does not relate a treeId to the userId, so matching a
 * tree to its user is left to the service.
 */
package com.zennerix.newidea.wanzhuan.activity.controller;

import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.wanzhuan.activity.service.MoneyTreeService;

import io.swagger.annotations.Api;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(hidden = true)
@RestController
@RequestMapping("api/moneyTree")
public class MoneyTreeController {

    @Resource
    private MoneyTreeService moneyTreeService;

    /**
     * 获取摇钱树的状态
     */
    @RequestMapping(value = "getMoneyTreeState", method = RequestMethod.POST)
    @TouTiaoAuth
    public Object getMoneyTreeState(@RequestParam("userId") Long userId) {
        return moneyTreeService.getMoneyTreeState(userId);
    }

    /**
     * 收取摇钱树奖励
     */
    @RequestMapping(value = "gatherMoneyTreeReward", method = RequestMethod.POST)
    @TouTiaoAuth
    public Object gatherMoneyTreeReward(@RequestParam("userId") Long userId, @RequestParam("treeId") Long treeId) {
        // userId and treeId are both required Long parameters; a missing or non-numeric one makes
        // Spring reject the request before the service runs.
        return moneyTreeService.gatherMoneyTreeReward(userId, treeId);
    }

    /**
     * 收取分享奖励
     */
    @RequestMapping(value = "gatherShareReward", method = RequestMethod.POST)
    @TouTiaoAuth
    public Object gatherShareReward(@RequestParam("userId") Long userId, @RequestParam("treeId") Long treeId) {
        // Takes the same parameter pair as gatherMoneyTreeReward but goes to a different service
        // method.
        return moneyTreeService.gatherShareReward(userId, treeId);
    }

    /**
     * 获取分享信息
     */
    @RequestMapping(value = "getShareMessage", method = RequestMethod.POST)
    @TouTiaoAuth
    public Object getShareMessage(@RequestParam("userId") Long userId) {
        // Needs only userId; no tree ID is passed for the share message.
        return moneyTreeService.getShareMessage(userId);
    }
}
