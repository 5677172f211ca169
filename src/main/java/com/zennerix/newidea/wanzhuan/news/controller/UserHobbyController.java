/*
 * Saves a user's interest choices and lists news kinds under api/hobby. addHobby parses a JSON
 * array string into UserHobby objects and hands them to UserHobbyService in one batch. newsKind
 * returns the result of NewsKindService.selectAll.
 */
package com.zennerix.newidea.wanzhuan.news.controller;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.newidea.common.annotation.TouTiaoAuth;
import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.news.model.NewsKind;
import com.zennerix.newidea.wanzhuan.news.service.NewsKindService;
import com.zennerix.newidea.wanzhuan.news.service.UserHobbyService;
import com.zennerix.newidea.wanzhuan.news.vo.UserHobby;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户兴趣爱好
 */
@RequestMapping("api/hobby")
@RestController
public class UserHobbyController {
    @Resource
    private UserHobbyService userHobbyService;
    @Resource
    private NewsKindService newsKindService;

    @TouTiaoAuth
    @PostMapping("addHobby")
    public Object addHobby(String hobbies, Long userId){
        // fastjson maps each array element to a UserHobby by field name, so a two-element array
        // yields a two-item list.
        List<UserHobby> hobbyList = JSONArray.parseArray(hobbies, UserHobby.class);
        return userHobbyService.batchAdd(userId, hobbyList);
    }

    @GetMapping("newsKind")
    public Object newsKind(){
        List<NewsKind> allKinds = newsKindService.selectAll();
        return ResultUtil.genSuccessResult(allKinds);
    }
}
