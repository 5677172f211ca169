/*
 * MyBatis mapper for feedback rows, with key-based insert, select, update and delete, where the
 * select and one update use FeedbackWithBLOBs, plus a list query that feeds the admin opinion
 * view.
 */
package com.zennerix.newidea.wanzhuan.base.domain;

import com.zennerix.newidea.wanzhuan.base.vo.AdminOpinionInfoBto;
import com.zennerix.newidea.wanzhuan.base.vo.Feedback;
import com.zennerix.newidea.wanzhuan.base.vo.FeedbackWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface FeedbackMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Feedback record);

    int insertSelective(Feedback record);

    FeedbackWithBLOBs selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Feedback record);

    int updateByPrimaryKeyWithBLOBs(FeedbackWithBLOBs record);

    int updateByPrimaryKey(Feedback record);

    /**
     * Takes the same type as both filter and result row; OpinionServiceImpl wraps this call in
     * PageHelper paging.
     */
    List<AdminOpinionInfoBto> selectOpinionList(AdminOpinionInfoBto opinion);
}
