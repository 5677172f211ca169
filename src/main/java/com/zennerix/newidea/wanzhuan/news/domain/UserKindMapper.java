/*
 * MyBatis mapper for UserKind rows: Example and id CRUD, a per-user kind listing that returns
 * NewsKind rows, single and batch adds, a copy between users and a per-user count.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.model.NewsKind;
import com.zennerix.newidea.wanzhuan.news.vo.UserKind;
import com.zennerix.newidea.wanzhuan.news.vo.UserKindExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserKindMapper {
    long countByExample(UserKindExample example);

    int deleteByExample(UserKindExample example);

    int deleteByPrimaryKey(Long id);

    int insert(UserKind record);

    int insertSelective(UserKind record);

    List<UserKind> selectByExample(UserKindExample example);

    UserKind selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") UserKind record, @Param("example") UserKindExample example);

    int updateByExample(@Param("record") UserKind record, @Param("example") UserKindExample example);

    int updateByPrimaryKeySelective(UserKind record);

    int updateByPrimaryKey(UserKind record);

    /**
     * Returns NewsKind objects, not UserKind, so the statement maps into the kind model.
     */
    List<NewsKind> myKinds(Long userId);

    int add(@Param("userId") Long userId, @Param("kindId") Integer kindId);

    /**
     * The list is unannotated, so the statement sees it as list or collection.
     */
    int batchInsert(List<UserKind> userKinds);

    /**
     * Both user ids are named; the result is the number of rows the copy reports.
     */
    int copyKinds(@Param("fromUid") Long fromUid, @Param("toUid") Long toUid);

	/**
	 * Primitive int, so a null result from the statement makes MyBatis throw.
	 */
	int findKindCount(Long userId);
}
