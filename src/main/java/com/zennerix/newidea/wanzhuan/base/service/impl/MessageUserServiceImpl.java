/*
 * Updates message status for a user. A common message (userId 0) is shared by all users, so its
 * per-user status goes into the message-user link table, while a private message is updated in
 * place. updateOrDelete loads the message and picks the branch; updateById sets status 2 on a
 * user's messages through one mapper call. The class is transactional and rolls back on any
 * exception.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.domain.MessageMapper;
import com.zennerix.newidea.wanzhuan.base.domain.MessageUserMapper;
import com.zennerix.newidea.wanzhuan.base.service.MessageUserService;
import com.zennerix.newidea.wanzhuan.base.vo.Message;
import com.zennerix.newidea.wanzhuan.base.vo.MessageUser;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class MessageUserServiceImpl implements MessageUserService {

    @Resource
    private transient MessageUserMapper messageUserMapper;

    @Resource
    private transient MessageMapper messageMapper;

    @Override
    public Object updateById(Long userId) {
        //1.批量修改该用户消息的状态为2
        Message message = new Message(userId, Byte.valueOf((byte) 2));
        // The Message carries only the user id and status 2; the mapper's SQL decides which rows
        // change.
        messageMapper.updateByUserId(message);
        return ResultUtil.genSuccessResult();
    }

    @Override
    public Object updateOrDelete(Integer id, Byte status, Long userId) {
        //1.根据消息id获取消息
        Message message = messageMapper.selectByPrimaryKey(id);
        //2.根据消息是否是公共消息判断，公共消息的userId为0
        if (message.getUserId() == 0){
            //3.若为公共消息，则在消息用户中间表中保存修改后的状态
            saveUpdateCommonMsg(id, status, userId);
        }else {
            //3.不是公共消息，则直接在消息表中修改
            updateMsg(id,status,userId);
        }

        return ResultUtil.genSuccessResult();
    }

    private void updateMsg(Integer id, Byte status, Long userId) {
        messageMapper.updateMsg(id,status,userId);
    }

    private void saveUpdateCommonMsg(Integer id, Byte status, Long userId) {
        //是否保存过用户的消息状态信息
        MessageUser messageUser = messageUserMapper.selectByMsgId(id,userId);
        // The user's first status change on this common message inserts a link row, and later
        // changes update that row.
        if (ObjectUtils.isEmpty(messageUser)){
            MessageUser insertMsg = new MessageUser(userId,id,status);
            messageUserMapper.insertSelective(insertMsg);
        }else {
            messageUser.setStatus(status);
            messageUserMapper.updateByPrimaryKeySelective(messageUser);
        }
    }

}
