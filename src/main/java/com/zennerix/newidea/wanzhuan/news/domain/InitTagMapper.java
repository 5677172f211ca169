/*
 * MyBatis mapper for InitTag rows: the Example methods filter by a criteria object, the
 * primary-key methods by a Long id, and each method is bound by its name to a mapped statement
 * with the same id, so renaming a method means renaming that statement.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.InitTag;
import com.zennerix.newidea.wanzhuan.news.vo.InitTagExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InitTagMapper {
    long countByExample(InitTagExample example);

    int deleteByExample(InitTagExample example);

    int deleteByPrimaryKey(Long id);

    int insert(InitTag record);

    int insertSelective(InitTag record);

    List<InitTag> selectByExample(InitTagExample example);

    InitTag selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") InitTag record, @Param("example") InitTagExample example);

    int updateByExample(@Param("record") InitTag record, @Param("example") InitTagExample example);

    int updateByPrimaryKeySelective(InitTag record);

    int updateByPrimaryKey(InitTag record);

    /**
     * The only argument is one unannotated Long, so MyBatis lets the statement refer to it by any
     * placeholder name.
     */
    int initUserTag(Long userId);
}
