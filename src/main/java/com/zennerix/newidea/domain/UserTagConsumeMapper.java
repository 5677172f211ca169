/*
 * MyBatis mapper for UserTag rows in which recountUserTags and getKindTags return lists, while
 * deleteUserTag and insert return MyBatis's affected-row counts.
 */
package com.zennerix.newidea.domain;

import com.zennerix.newidea.vo.UserTag;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserTagConsumeMapper {

    List<UserTag> recountUserTags(@Param("userId") Long userId);

    List<UserTag> getKindTags();

    int deleteUserTag(@Param("userId")Long userId);

    int insert(UserTag userTagLog);

}
