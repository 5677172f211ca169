/*
 * MyBatis mapper for reward-rate rows, with key-based reads and writes plus lookups by time or by
 * a given day. Each int result is the number of affected rows.
 */
package com.zennerix.newidea.wanzhuan.points.domain;

import com.zennerix.newidea.wanzhuan.points.vo.AmountReward;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AmountRewardMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AmountReward record);

    int insertSelective(AmountReward record);

    AmountReward selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AmountReward record);

    int updateByPrimaryKey(AmountReward record);

    AmountReward selectByTime();

    void updateByTime(AmountReward amountReward);

    /**
     * The day comes in as a String, not a Date, under the name yesterday, so the caller must
     * format it the way the statement compares it.
     */
    AmountReward selectYesterdayRate(@Param("yesterday") String yesterday);
}
