/*
 * MyBatis mapper for UserTag rows: Example and id CRUD, plus a parameterless base calculation, a
 * per-user check and weight recalculation, and a copy between users.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.UserTag;
import com.zennerix.newidea.wanzhuan.news.vo.UserTagExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserTagMapper {
    long countByExample(UserTagExample example);

    int deleteByExample(UserTagExample example);

    int deleteByPrimaryKey(Long id);

    int insert(UserTag record);

    int insertSelective(UserTag record);

    List<UserTag> selectByExample(UserTagExample example);

    UserTag selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") UserTag record, @Param("example") UserTagExample example);

    int updateByExample(@Param("record") UserTag record, @Param("example") UserTagExample example);

    int updateByPrimaryKeySelective(UserTag record);

    int updateByPrimaryKey(UserTag record);

    /**
     * 初始化标签
     */
    int calcuBaseTag();

    /**
     * Primitive int taken from userId and a Date bound as time; a null result throws.
     */
    int isNeedRecalcu(@Param("userId") Long userId, @Param("time")Date time);

    int recalcuUserTagWeight(@Param("userId") Long userId);

    /**
     * Same fromUid/toUid naming as the other copy methods, with an extra Date bound as time.
     */
    int copyTags(@Param("fromUid") Long fromUid, @Param("toUid") Long toUid, @Param("time") Date time);
}
