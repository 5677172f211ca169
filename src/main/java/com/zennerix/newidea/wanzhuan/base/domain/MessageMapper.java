package com.zennerix.newidea.wanzhuan.base.domain;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.base.vo.Message;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MessageMapper {
    /**
     * Message keys are Integer here, while selectCommonMsg returns ids as Long.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(Message record);

    int insertSelective(Message record);

    Message selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(Message record);

    int updateByPrimaryKey(Message record);

    /**
     * 查询该用户的消息列表,包含公共消息(公共消息用户id为0)
     * @param userId
     * @param page
     * @return
     */
    List<Message> queryList(@Param("userId") Long userId, @Param("page")MPage page);

    /**
     * 查询新消息数量
     * @param userId 查询的用户
     * @return
     */
    int getNewMsg(@Param("userId") Long userId);

    /**
     * MessageUserServiceImpl.updateById passes a Message holding only the userId and status 2 to
     * change that user's messages in bulk.
     */
    int updateByUserId(Message record);

    List<Long> selectCommonMsg(@Param("userId") Long userId);

    /**
     * Used for a user's own messages; public messages, with userId 0, keep per-user status in the
     * message-user table instead.
     */
    int updateMsg(@Param("id") Integer id,@Param("status") Byte status,@Param("userId") Long userId);

    /**
     * 分页查询信息
     * @param params 参数
     * @return msg列表
     */
    List<Message> selectMsgList(Map<String, Object> params);

    /**
     * 查询所有消息
     * @return
     */
    List<Message> selectList();

    /**
     * 查询信息(供后台人员使用)
     * @param params
     * @return
     */
    List<Message> selectAdminMsgList(Map<String, Object> params);

    Message selectByMap(Map<String, Object> params);

    Message selectLastOne();

    /**
     * 查询该用户的站内公告
     * @param userId 用户id
     * @param mPage 分页
     * @return 消息列表
     */
    List<Message> queryNoticeList(@Param("userId") Long userId, @Param("page")MPage mPage);
}
