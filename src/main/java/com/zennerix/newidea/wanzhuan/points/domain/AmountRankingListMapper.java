/*
 * MyBatis mapper for ranking rows: deleteAll, selectAll and batchAdd let a caller clear the list,
 * read it back or rewrite it in one batch.
 */
package com.zennerix.newidea.wanzhuan.points.domain;

import com.zennerix.newidea.wanzhuan.points.vo.AmountRankingList;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AmountRankingListMapper {
    int insert(AmountRankingList record);

    int insertSelective(AmountRankingList record);

    void deleteAll();

    List<AmountRankingList> selectAll();

    void batchAdd(List rankingList);
}
