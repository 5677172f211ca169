/*
 * MyBatis mapper for each user's balance row, holding a gold and a coin amount. Callers look a row
 * up by key or by userId, read rankings, and change balances through updates that name both
 * amounts or only coin. Each int result counts affected rows, so 0 means no row matched.
 */
package com.zennerix.newidea.wanzhuan.points.domain;

import com.zennerix.newidea.wanzhuan.points.vo.AmountRankingList;
import com.zennerix.newidea.wanzhuan.points.vo.UserAmount;
import com.zennerix.newidea.wanzhuan.points.vo.UserCoinRankingDTO;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserAmountMapper {
    int deleteByPrimaryKey(Long id);

    int insert(UserAmount record);

    int insertSelective(UserAmount record);

    UserAmount selectByPrimaryKey(Long id);

    /**
     *
     * @param userId 用户id
     * @param type
     * @param gold
     * @param coin
     * @return
     */
    int updateUserAmount(@Param("userId") Long userId, @Param("type") int type,
                         @Param("gold") BigDecimal gold, @Param("coin") BigDecimal coin);

    /**
     * The result is a boxed Long, which MyBatis leaves null when no row matches.
     */
    Long getIdByUserId(Long userId);

    UserAmount selectByUserId(Long userId);

    List<UserAmount> listUserAmount();

    /**
     * 用户排行榜
     * @return
     */
    List<AmountRankingList> amountRankingList();

    /**
     * 查询用户排行榜数据
     * @param userId
     * @return
     */
    UserCoinRankingDTO selectUserRanking(long userId);

    BigDecimal getRmbBalance(Long userId);


    /**
     * Gold and coin go to one statement together, so both amounts change in a single update.
     */
    int updateUserGoldToCoin(@Param("userId") Long userId, @Param("gold") BigDecimal gold, @Param("coin") BigDecimal coin);

    /**
     * 减少金币
     * @param userId
     * @param gold
     * @param coin
     * @return
     */
    int updateUserCoinToGold(@Param("userId") Long userId, @Param("gold") BigDecimal gold, @Param("coin") BigDecimal coin);

    /**
     * Only the coin amount is passed. The row count returned lets a caller spot an update that
     * matched nothing.
     */
    int plusUserCoin(@Param("userId") Long userId, @Param("coin") BigDecimal coin);

    /**
     * A result of 0 tells the caller no row was changed.
     */
    int minusUserCoin(@Param("userId") Long userId, @Param("coin") BigDecimal coin);
}
