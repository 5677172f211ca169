/*
 * Serves the admin pages that list, create, edit, delete and view broadcast messages, and each
 * endpoint requires the admin:message permission. Reads and writes go through MessageService.
 * PushMessageService is called only when a message is saved with send type 0, so that it goes out
 * to everyone at once. A message with any other send type is stored with send state 0 and the send
 * time the client supplied. Save, delete and detail turn any thrown exception into a logged 400
 * failure, while the list endpoint does not catch.
 */
package com.zennerix.newidea.wanzhuan.base.controller;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.wanzhuan.base.service.MessageService;
import com.zennerix.newidea.wanzhuan.base.service.PushMessageService;
import com.zennerix.newidea.wanzhuan.base.vo.Message;
import com.zennerix.newidea.wanzhuan.base.vo.RdPage;
import com.github.pagehelper.Page;

import io.swagger.annotations.Api;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.map.HashedMap;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = {"1-14 [管理]系统发送消息管理接口"}, description = "消息队列中的消息管理")
@Controller
@RequestMapping("api/admin/message")
public class AdminMessageController {
    private static final Logger logger = LoggerFactory.getLogger(AdminMessageController.class);
    @Resource
    private MessageService messageService;
    @Resource
    private PushMessageService pushMessageService;

    @RequestMapping(value = "queryMessageList", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:message")
    public Object queryMessageList(@RequestParam(value = "title", required = false) String title,
                                   @RequestParam("curPage") int currentPage, @RequestParam("pageSize") int pageSize){
        // A null title is stored as is and the filtering is left to the service; curPage and
        // pageSize go straight to the service without checks.
        Map<String,Object> map = new HashMap<>();
        map.put("title",title);
        //查询消息队列信息
        Page<Message> messagesList = messageService.queryMessageList(map,currentPage,pageSize);
        // A null page is reported as success with a text message instead of data, so callers must
        // handle a body without messagesList.
        if(messagesList == null){
            return ResultUtil.genSuccessMsg("消息为空");
        }
        Map<String,Object> params = new HashedMap();
        // Both the raw page and an RdPage wrapper built from it are returned, under messagesList
        // and page.
        params.put("messagesList",messagesList);
        params.put("page",new RdPage(messagesList));

        return ResultUtil.genSuccessResult(params);
    }

    /**
     * 修改和添加消息队列
     * @param message
     * @return
     */
    @RequestMapping(value = "saveOrUpdateMsgInfo", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:message")
    public Object addMsgInfo(Message message){
        // Insert, update and push all run inside this try, so a failure in any of them yields 400
        // 操作失败.
        try {
            // id为空,添加
            if(message.getId() == null){
                // 立即发送
                if(message.getSendType() == 0){
                    // Send state 1 with the current formatted time marks the message as already
                    // sent; for example a message saved with sendType 0 gets the time of this
                    // request, whatever time the client sent.
                    message.setSendState(1);
                    String sendTime = DateUtils.formatDateTime(new Date());
                    message.setSendTime(sendTime);
                }else{ // 定时发送，暂存
                    // Send state 0 keeps the row pending, and the send time stays the one bound
                    // from the request.
                    message.setSendState(0);
                    message.setSendTime(message.getSendTime());
                }
                // The insert runs before the push, so a failed insert throws into the catch and
                // nothing is pushed.
                messageService.insertSelective(message);
                if(message.getSendType() == 0) {
                    pushMessageService.pushMsgToAll(message.getTitle(), message.getContent(),null);
                }
                return ResultUtil.genSuccessMsg("新增成功");
            }
            // 修改
            if(message.getSendType() == 0){
                message.setSendState(1);
                String sendTime = DateUtils.formatDateTime(new Date());
                message.setSendTime(sendTime);
                // When editing, the push runs before the update, so a failed update still returns
                // 400 after the message has already gone out.
                pushMessageService.pushMsgToAll(message.getTitle(), message.getContent(),null);
            }else{
                message.setSendState(0);
                message.setSendTime(message.getSendTime());
            }
            messageService.updateByPrimaryKeySelective(message); // 修改队列内容
            return ResultUtil.genSuccessMsg("修改成功");
        } catch (Exception e) {
            logger.error("saveOrUpdateMsgInfo", e);
            return ResultUtil.genFailedResult(400,"操作失败");
        }

    }

    /**
     * 删除消息队列中的消息
     * @param messageId
     * @return
     */
    @RequestMapping(value = "deleteMsgInfo", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:message")
    public Object updateMsgInfo(@RequestParam(value = "messageId", required = false) String messageId){
        // An absent or empty id is rejected before parsing; a non-numeric id throws
        // NumberFormatException inside the try and becomes a 400.
        if (StringUtils.isEmpty(messageId)) {
            return ResultUtil.genFailedResult("参数错误");
        }
        try {
            messageService.deleteByPrimaryKey(Long.parseLong(messageId));
            return ResultUtil.genSuccessMsg("删除成功");
        } catch (Exception e) {
            logger.error("deleteMsgInfo", e);
            return ResultUtil.genFailedResult(400, "操作失败");
        }
    }

    /**
     * 根据消息id查询获取消息详情
     * @param messageId
     * @return
     */
    @RequestMapping(value = "getMsgInfo", method = RequestMethod.GET)
    @ResponseBody
    @RequiresPermissions("admin:message")
    public Object getMsgInfo(@RequestParam(value = "messageId", required = true) String messageId){
        if (StringUtils.isEmpty(messageId)) {
            return ResultUtil.genFailedResult("参数错误");
        }
        try {
            // A missing record is not treated as an error; whatever selectByPrimaryKey returns is
            // wrapped as a success.
            Message messageInfo = messageService.selectByPrimaryKey(Long.parseLong(messageId));
            return ResultUtil.genSuccessResult(messageInfo);
        } catch (Exception e) {
            logger.error("getMsgInfoError", e);
            return ResultUtil.genFailedResult(400, "操作失败");
        }
    }


}
