/*
 * Builds the weekly-earnings and wealth leaderboards, caches them in Redis and serves user amount
 * rows. selectAmountRankingList picks a board by type and makes sure the caller appears in it,
 * adding a row with the caller's own rank at index 0 when the caller is absent. The weekly board
 * is read from cache, or rebuilt from weekly reward stats, which also replaces the ranking table
 * and the cache. The wealth board is read from cache, or loaded from account amounts and cached
 * with an expiry argument of 300. Rows are filled with a nickname ("*" when no user info is
 * found), an apprentice count and a position-based rank.
 */
package com.zennerix.newidea.wanzhuan.points.service.impl;

import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.activity.service.InviteRelationService;
import com.zennerix.newidea.wanzhuan.base.constant.RedisConfig;
import com.zennerix.newidea.wanzhuan.points.domain.AmountRankingListMapper;
import com.zennerix.newidea.wanzhuan.points.domain.UserAmountMapper;
import com.zennerix.newidea.wanzhuan.points.domain.UserRewardStatMapper;
import com.zennerix.newidea.wanzhuan.points.service.UserAmountService;
import com.zennerix.newidea.wanzhuan.points.vo.AmountRankingList;
import com.zennerix.newidea.wanzhuan.points.vo.UserAmount;
import com.zennerix.newidea.wanzhuan.points.vo.UserCoinRankingDTO;
import com.zennerix.newidea.wanzhuan.points.vo.WeekRankListVO;
import com.zennerix.newidea.wanzhuan.security.model.UserInfoDTO;
import com.zennerix.newidea.wanzhuan.security.service.UserService;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * 用户金额实现类
 **/
@Service("userAmountService")
public class UserAmountServiceImpl extends BaseService implements UserAmountService {

    @Resource
    private UserAmountMapper userAmountMapper;
    @Resource
    private AmountRankingListMapper amountRankingListMapper;
    @Resource
    private InviteRelationService inviteRelationService;
    @Resource
    private UserRewardStatMapper userRewardStatMapper;
    @Resource
    private UserService userService;
    @Resource
    private RedisStringAdapter redisStringAdapter;
    @Resource
    private RedisListAdapter redisListAdapter;

    /**
     * 获取金额排行榜
     *
     * @param userId 用户ID
     * @param  type 1=周收益榜，其他=财富榜
     * @return 排行榜
     */
    public List<AmountRankingList> selectAmountRankingList(Long userId, Byte type) {
        /**如果当前用户不在榜中，计算当前用户金额排名，拼接到0位置*/
        List<AmountRankingList> rankingLists = null;
        // The type is unboxed here, so it must not be null.
        if (1 == type){
            rankingLists = getWeekAmountRankingList(type);
        } else {
            rankingLists = getAmountRankingList(type);
        }
        addUserRanking(rankingLists, userId, type);
        return rankingLists;
    }

    private void addUserRanking(List<AmountRankingList> lists, Long userId, Byte type) {
        boolean flag = false;
        for(AmountRankingList rank : lists) {
            // Amounts are rounded to two decimals only in rows scanned up to and including the
            // caller's row.
            rank.setAmount(rank.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
            if(userId.equals(rank.getUserId())) {
                flag = true;
                break;
            }
        }
        if(!flag) {
            AmountRankingList userRank = getAmountRankingListByUserId(userId, type);
            lists.add(0, userRank);
        }
    }

    @Override
    public List<AmountRankingList> getWeekRankingList() {
        Map<String, Object> params = Maps.newHashMap();
        params.put("statDate", DateUtils.getWeekStartDate());
        List<WeekRankListVO> voList = userRewardStatMapper.selectWeekRewark(params);
        List<AmountRankingList> rankingLists = getAmountRankingList(voList, (byte) 1);
        if(CollectionUtils.isNotEmpty(rankingLists)) {
            // The second pass renumbers ranks 1..n and refreshes nicknames, so gaps left by
            // skipped rewards vanish: rewards 10, 0, 5 first get ranks 1 and 3, then 1 and 2.
            getAmountRankingList(rankingLists, (byte) 1);
            //删除所有信息，重新插入最新数据
            amountRankingListMapper.deleteAll();
            amountRankingListMapper.batchAdd(rankingLists);
            //删除缓存重新设置缓存
            redisStringAdapter.remove(RedisConfig.WEEK_RANKING);
            // Set without an expiry argument, unlike the wealth board.
            redisStringAdapter.set(RedisConfig.WEEK_RANKING, rankingLists);
        }
        return rankingLists;
    }

    /**
     * 查询账户金额信息
     * @param userId 用户ID
     * @return 用户账本
     */
    public UserAmount findAmountByUserId(Long userId) {
        return userAmountMapper.selectByUserId(userId);
    }

    /**
     * 创建用户账户
     * @param userId 用户ID
     * @return 创建结果
     */
    public Message createAccount(Long userId) {
        // The message is built from the insert's row count.
        return Message.build(userAmountMapper.insertSelective(new UserAmount(userId)));
    }

    /**
     * 根据用户ID查询用户账本
     * @param userId 用户ID
     * @return 用户账本
     */
    public UserAmount selectByUserId(Long userId) {
        return userAmountMapper.selectByUserId(userId);
    }

    /**
     * 将周排名信息转换为排行榜
     * @param voList 周排名信息
     * @param type 排行榜类型
     * @return 排行榜，无排名信息时为null
     */
    private List<AmountRankingList> getAmountRankingList(List<WeekRankListVO> voList, byte type) {
        if(CollectionUtils.isNotEmpty(voList)) {
            List<AmountRankingList> rankingLists = new ArrayList<>();
            WeekRankListVO vo;
            AmountRankingList amount;
            for(int i=0; i<voList.size(); i++) {
                vo = voList.get(i);
                // Rows with zero or negative reward are skipped, but the rank still comes from the
                // position in the input list.
                if(vo.getReward().compareTo(new BigDecimal(BigInteger.ZERO)) >0) {
                    amount = new AmountRankingList();
                    int count = inviteRelationService.countUserPrentice(type, vo.getUserId());
                    amount.setNickname(vo.getNickName());
                    amount.setUserId(vo.getUserId());
                    amount.setAmount(vo.getReward());
                    amount.setApprentices(count);
                    amount.setRanking(i + 1);
                    rankingLists.add(amount);
                }
            }
            return rankingLists;
        }
        return null;
    }

    /**
     * 获取一周收益榜
     * @param type 排行榜类型
     * @return 周收益榜
     */
    private List<AmountRankingList> getWeekAmountRankingList(Byte type) {
        //从缓存中获取周收益排行榜
        List<AmountRankingList> rankingLists = (List<AmountRankingList>) redisStringAdapter.get(RedisConfig.WEEK_RANKING);
        // An empty cached list triggers a rebuild just like a missing one.
        if(CollectionUtils.isEmpty(rankingLists)) {
            rankingLists = getWeekRankingList();
        }
        if(null == rankingLists) {
            // The rebuild can return null, so an empty list is used, which lets the caller's own
            // row still be added.
            rankingLists = new ArrayList<>();
        }
        return rankingLists;
    }

    /**
     * 获取财富榜
     * @param type 排行榜类型
     * @return 财富榜
     */
    private List<AmountRankingList> getAmountRankingList(Byte type) {
        List<AmountRankingList> rankingLists = (List<AmountRankingList>) redisStringAdapter.get(RedisConfig.AMOUNT_RANKING);
        // Only a missing entry triggers a reload; an empty cached list is returned as it is.
        if(null == rankingLists) {
            rankingLists = userAmountMapper.amountRankingList();
            getAmountRankingList(rankingLists, type);
            redisStringAdapter.set(RedisConfig.AMOUNT_RANKING, rankingLists, 300L);
        }
        return rankingLists;
    }

    /**
     * 获取排行榜用户基础信息
     * @param rankingLists 排行榜
     * @param type 排行榜类型
     */
    private void getAmountRankingList(List<AmountRankingList> rankingLists, Byte type) {
        if(null != rankingLists) {
            AmountRankingList amount;
            UserInfoDTO dto;
            for(int i=0; i<rankingLists.size(); i++) {
                amount = rankingLists.get(i);
                dto = userService.getUserFromRedisDB(amount.getUserId());
                amount.setNickname(null==dto?"*":dto.getNickame());
                amount.setApprentices(inviteRelationService.countUserPrentice(type, amount.getUserId()));
                // Ranks come from list order, so the mapper's ordering decides the ranking.
                amount.setRanking(i + 1);
            }
        }
    }

	private AmountRankingList getAmountRankingListByUserId(long userId, Byte type) {
        AmountRankingList amount = new AmountRankingList();
        amount.setUserId(userId);
        UserInfoDTO dto = userService.getUserFromRedisDB(userId);
        amount.setNickname(null == dto ? "*" : dto.getNickame());
        int count = inviteRelationService.countUserPrentice(type, amount.getUserId());
        amount.setApprentices(count);
        UserCoinRankingDTO userRank = null;
        //类型1为周收益榜
        if(1 == type) {
            Map<String, Object> params = new HashMap<>();
            params.put("statDate", DateUtils.getWeekStartDate());
            params.put("userId", userId);
            userRank = userRewardStatMapper.selectWeekRewarkByUserId(params);
        } else {
            userRank = userAmountMapper.selectUserRanking(userId);
        }
        if (null == userRank) {
            amount.setAmount(new BigDecimal(0));
            // A caller with no ranking row gets amount 0 and the placeholder rank 99999.
            amount.setRanking(99999);
        } else {
            amount.setAmount(userRank.getReward().setScale(2, BigDecimal.ROUND_HALF_UP));
            // The rank is the row number the query returns, not a position in the cached board.
            amount.setRanking(userRank.getRowNo());
        }
        return amount;
    }
}
