/*
 * Stores a user's feedback text through FeedbackMapper in response to a GET on
 * /api/submit/feedback and returns a plain success result.
 */
package com.zennerix.newidea.wanzhuan.base.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.domain.FeedbackMapper;
import com.zennerix.newidea.wanzhuan.base.vo.Feedback;

import io.swagger.annotations.Api;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "1-05 用户信息反馈接口",description = "用户提交使用反馈与建议")
@RestController
@RequestMapping("/api")
public class FeedbackController {

    @Resource
    private FeedbackMapper feedbackMapper;

    /**
     * Both parameters are required, so a request missing either is rejected by Spring before any
     * row is built.
     */
    @RequestMapping(value = "submit/feedback", method = RequestMethod.GET)
    public Object submitFeedback(
            @RequestParam(value = "userId", required = true) Long userId,
            @RequestParam(value = "content", required = true) String content) {
        Feedback feedback = new Feedback(userId, content);
        feedbackMapper.insertSelective(feedback);
        // Success is returned without checking the mapper's result; an exception from the insert
        // propagates out of the handler instead.
        return ResultUtil.genSuccessResult();
    }
}
