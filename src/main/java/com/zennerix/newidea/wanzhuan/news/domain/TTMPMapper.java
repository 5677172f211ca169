/*
 * MyBatis mapper for account rows whose primary key is a String, unlike the Long ids used for
 * articles and proxies. Besides criteria and key CRUD, it changes a favor count by a given amount,
 * runs a per-user initialisation and offers reads that return TTMPDTO views.
 */
package com.zennerix.newidea.wanzhuan.news.domain;

import com.zennerix.newidea.wanzhuan.news.vo.TTMP;
import com.zennerix.newidea.wanzhuan.news.vo.TTMPDTO;
import com.zennerix.newidea.wanzhuan.news.vo.TTMPExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface TTMPMapper {
    long countByExample(TTMPExample example);

    int deleteByExample(TTMPExample example);

    int deleteByPrimaryKey(String id);

    int insert(TTMP record);

    int insertSelective(TTMP record);

    List<TTMP> selectByExample(TTMPExample example);

    TTMP selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TTMP record, @Param("example") TTMPExample example);

    int updateByExample(@Param("record") TTMP record, @Param("example") TTMPExample example);

    int updateByPrimaryKeySelective(TTMP record);

    int updateByPrimaryKey(TTMP record);

    /**
     * num is a signed int, so the same call can take a negative amount as well as a positive one.
     */
    int addFavorNum(@Param("mpId") String mpId, @Param("num") int num);

    int initUserDefaultMp(Long userId);

    /**
     * The single unannotated list is exposed to the statement under MyBatis' default name list (or
     * collection), and the matching strings come back as a list.
     */
    List<String> in(List<String> mpIds);

    List<TTMPDTO> search(@Param("userId") Long userId, @Param("mpName") String mpName);

    TTMPDTO detail(@Param("userId") Long userId, @Param("mpId") String mpId);

    List<TTMPDTO> getDefaultList();
}
