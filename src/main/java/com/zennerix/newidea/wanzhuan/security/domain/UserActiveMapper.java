/*
 * MyBatis mapper for user activity records, using a criteria Example object for counting,
 * selecting, updating and deleting, plus CRUD by long id, an upsert and a capped list of user ids.
 */
package com.zennerix.newidea.wanzhuan.security.domain;

import com.zennerix.newidea.wanzhuan.security.model.UserActive;
import com.zennerix.newidea.wanzhuan.security.vo.UserActiveExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserActiveMapper {
    long countByExample(UserActiveExample example);

    int deleteByExample(UserActiveExample example);

    int deleteByPrimaryKey(Long id);

    int insert(UserActive record);

    int insertSelective(UserActive record);

    List<UserActive> selectByExample(UserActiveExample example);

    UserActive selectByPrimaryKey(Long id);

    /**
     * record supplies the new values and example selects the rows; both are bound under those
     * names for the SQL.
     */
    int updateByExampleSelective(@Param("record") UserActive record, @Param("example") UserActiveExample example);

    int updateByExample(@Param("record") UserActive record, @Param("example") UserActiveExample example);

    int updateByPrimaryKeySelective(UserActive record);

    int updateByPrimaryKey(UserActive record);

    int upsert(UserActive record);

    /**
     * 没推送&&未查看为死粉用户
     *
     * @return
     */
    List<Long> deadUserList(int maxLen);
}
