/*
 * MyBatis mapper for user-to-account links with a composite key: primary-key delete and select
 * take the whole MPUserKey, while inserts and updates take MPUser, which adds sortNo to that key.
 * The paged reads myList, allList and articleList share the shape of a userId plus an MPage, so
 * one page object can drive any of them.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.vo.MPArticleUser4Client;
import com.zennerix.newidea.wanzhuan.news.vo.MPUser;
import com.zennerix.newidea.wanzhuan.news.vo.MPUserExample;
import com.zennerix.newidea.wanzhuan.news.vo.MPUserKey;
import com.zennerix.newidea.wanzhuan.news.vo.TTMPDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MPUserMapper {
    long countByExample(MPUserExample example);

    int deleteByExample(MPUserExample example);

    int deleteByPrimaryKey(MPUserKey key);

    int insert(MPUser record);

    int insertSelective(MPUser record);

    List<MPUser> selectByExample(MPUserExample example);

    MPUser selectByPrimaryKey(MPUserKey key);

    int updateByExampleSelective(@Param("record") MPUser record, @Param("example") MPUserExample example);

    int updateByExample(@Param("record") MPUser record, @Param("example") MPUserExample example);

    int updateByPrimaryKeySelective(MPUser record);

    int updateByPrimaryKey(MPUser record);

    int add(MPUser record);

    /**
     * Returns an int rather than a boolean, so callers compare the number the statement yields
     * instead of receiving a true or false.
     */
    int isAdd(@Param("userId") Long userId, @Param("mpName") String mpName);

    List<TTMPDTO> myList(@Param("userId") Long userId, @Param("page") MPage page);
    List<TTMPDTO> allList(@Param("userId") Long userId, @Param("page") MPage page);

    List<MPArticleUser4Client> articleList(@Param("userId") Long userId, @Param("page") MPage page);

    /**
     * Source and target user ids are bound by name so the statement can tell them apart, and the
     * int result is the number of rows written.
     */
    int copyMPs(@Param("fromUid") Long fromUid, @Param("toUid") Long toUid);

}
