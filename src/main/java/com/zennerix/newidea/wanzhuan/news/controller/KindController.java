/*
 * Manages news channels (kinds) for app users. It lists all kinds alongside the user's chosen
 * ones, adds one, replaces the user's whole ordered selection, and lists every kind through
 * NewsKindService. The user's choices are read and written through UserKindMapper. Duplicates get
 * code 507, whether the request itself repeats an id or the mapper raises DuplicateKeyException.
 */
package com.zennerix.newidea.wanzhuan.news.controller;

import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.news.domain.NewsKindMapper;
import com.zennerix.newidea.wanzhuan.news.domain.UserKindMapper;
import com.zennerix.newidea.wanzhuan.news.model.NewsKind;
import com.zennerix.newidea.wanzhuan.news.service.NewsKindService;
import com.zennerix.newidea.wanzhuan.news.vo.UserKind;
import com.zennerix.newidea.wanzhuan.news.vo.UserKindExample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("api/kind")
@RestController
public class KindController {

    @Resource
    private NewsKindMapper newsKindMapper;
    @Resource
    private UserKindMapper userKindMapper;
    @Resource
    private NewsKindService newsKindService;

    @TouTiaoAuth
    @GetMapping("myKinds")
    public Object myKinds(Long userId) {
        // Both lists are returned together in one map under the keys allKinds and myKinds.
        List<NewsKind> allKinds = newsKindMapper.selectAllKinds();
        List<NewsKind> myKinds = userKindMapper.myKinds(userId);
        Map<String, Object> result = new HashMap<>();
        result.put("allKinds", allKinds);
        result.put("myKinds", myKinds);
        return ResultUtil.genSuccessResult(result);
    }

    @TouTiaoAuth
    @PostMapping("add")
    public Object add(Long userId, Integer kindId) {
        // A missing kindId fails with code 503 before any insert.
        if (kindId == null) {
            return ResultUtil.genFailedResult(503, "参数错误");
        }
        try {
            // If the insert raises DuplicateKeyException, the request answers code 507 instead of
            // propagating the exception.
            userKindMapper.add(userId, kindId);
        } catch (DuplicateKeyException e) {
            return ResultUtil.genFailedResult(507, "重复添加");
        }
        return ResultUtil.genSuccessResult();
    }

    @TouTiaoAuth
    @PostMapping("resort")
    public Object resort(Long userId, Integer[] kindIds) {
        try {
            // A set smaller than the array means an id repeats. For example, [3,5,3] gives a set
            // of 2 against a length of 3 and is rejected before anything is deleted.
            if (kindIds != null && new HashSet<>(Arrays.asList(kindIds)).size() < kindIds.length) {
                return ResultUtil.genFailedResult(507, "重复添加");
            }
            // All of the user's existing rows are deleted first, so the new array fully replaces
            // the selection; a null or empty array leaves the user with no kinds.
            userKindMapper.deleteByExample(new UserKindExample(){{createCriteria().andUserIdEqualTo(userId);}});
            if (kindIds != null && kindIds.length > 0) {
                List<UserKind> userKindList = new ArrayList<>();
                for (int i = 0; i < kindIds.length; i++) {
                    UserKind userKind = new UserKind();
                    userKind.setUserId(userId);
                    userKind.setKindId(kindIds[i]);
                    // The array index becomes sortNo, so [7,2] stores kind 7 at position 0 and
                    // kind 2 at position 1.
                    userKind.setSortNo(i);
                    userKindList.add(userKind);
                }
                // A single batch insert writes the whole new order.
                userKindMapper.batchInsert(userKindList);
            }
        } catch (DuplicateKeyException e) {
            return ResultUtil.genFailedResult(507, "重复添加");
        }
        return ResultUtil.genSuccessResult();
    }

    @GetMapping("newsKind")
    public Object newsKind(){
        List<NewsKind> allKinds = newsKindService.selectAll();
        return ResultUtil.genSuccessResult(allKinds);
    }

}
