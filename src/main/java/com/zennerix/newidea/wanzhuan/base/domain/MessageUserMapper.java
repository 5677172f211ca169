/*
 * MyBatis mapper for the message-user link table, which MessageUserServiceImpl uses to keep one
 * user's status for a common message (userId 0) instead of editing the shared message row.
 */
package com.zennerix.newidea.wanzhuan.base.domain;

import com.zennerix.newidea.wanzhuan.base.vo.MessageUser;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MessageUserMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(MessageUser record);

    int insertSelective(MessageUser record);

    MessageUser selectByPrimaryKey(Integer messageId);

    int updateByPrimaryKeySelective(MessageUser record);

    int updateByPrimaryKey(MessageUser record);

    void batchInsert(@Param("ids")List<Long> selectCommonMsg, @Param("userId") Long userId);

    /**
     * Finds the link row for one message and one user; a null result makes the service insert
     * rather than update.
     */
    MessageUser selectByMsgId(@Param("msgId") Integer id, @Param("userId") Long userId);
}
