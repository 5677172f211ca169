package com.zennerix.newidea.wanzhuan.points.domain;

import com.zennerix.newidea.wanzhuan.points.vo.PrenticeStatModel;
import com.zennerix.newidea.wanzhuan.points.vo.RateDarilyBto;
import com.zennerix.newidea.wanzhuan.points.vo.RateDarilyDTO;
import com.zennerix.newidea.wanzhuan.points.vo.UserCoinRankingDTO;
import com.zennerix.newidea.wanzhuan.points.vo.UserRewardStat;
import com.zennerix.newidea.wanzhuan.points.vo.UserRewardStatDTO;
import com.zennerix.newidea.wanzhuan.points.vo.WeekRankListVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserRewardStatMapper {
    /**
     * Write methods here return affected row counts; a single lookup returns null when nothing
     * matches.
     */
    int deleteByPrimaryKey(Long id);

    int insert(UserRewardStat record);

    int insertSelective(UserRewardStat record);

    UserRewardStat selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserRewardStat record);

    int updateByPrimaryKey(UserRewardStat record);

    /**
     * 统计每日，用户的每日收益
     * @param userId
     * @param date
     * @return
     */
    UserRewardStat selectDailyStat(@Param("userId") Long userId,@Param("date") Date date);

    /**
     * 通过用户id点查询师徒昨日给收益
     * @param userId
     * @return
     */
    PrenticeStatModel getRewardYesterday(Long userId);

    /**
     * 获取用户今日已获取的金额
     * @param userId
     * @return
     */
    BigDecimal getAttributeGoldToday(Long userId);

    /**
     * A lone unannotated parameter binds under any placeholder name. Returns null when the query
     * yields no row.
     */
    BigDecimal getDisplineCoinToday(Long userId);

    public BigDecimal getRewardGoldYesterday(Long userId);

    public BigDecimal getRewardCoinYesterday(Long userId);

    /**
     * 获取奖励信息
     * @param userId
     * @return
     */
    UserRewardStat selectRewardDetail(Long userId);

    /**
     * 获取金币详细
     * @param userId
     * @return
     */
    UserRewardStat selectCoinDetail(Long userId);

    /**
     * 获取签到的金币，人民币交易记录
     * @param userId
     * @param type
     * @return
     */
    List<UserRewardStatDTO> selectPresentRecord(@Param("userId") Long userId, @Param("type") int type);

    /**
     * 查询提币记录
     * @param userId
     * @param type
     * @return
     */
    List<UserRewardStatDTO> selectMoneyRecord(@Param("userId") Long userId, @Param("type") int type);

    /**
     * Single-row result, unlike the list queries beside it; more than one matching row makes
     * MyBatis throw.
     */
    UserRewardStatDTO selectMaxRecord(@Param("userId") Long userId, @Param("type") int type);

    /**
     * 获取签到时间
     * @param userId
     * @param type
     * @return
     */
    List<String> selectPresentRecordDays(@Param("userId") Long userId, @Param("type") int type);

    /**
     * 查询徒弟详情
     * @param userId
     * @return
     */
    List<PrenticeStatModel.Disciple> selectDiscipleInfo(Long userId);

    /**
     * 查询当前用户的周排行数据
     *
     * @param selectStringWeekRewardParams
     * @return
     */
    UserCoinRankingDTO selectWeekRewarkByUserId(Map<String, Object> selectStringWeekRewardParams);

    /**
     * 查询周排行的数据
     *
     * @param params
     * @return
     */
    List<WeekRankListVO> selectWeekRewark(Map<String, Object> params);

    /**
     * 获取师徒相关信息
     * @param userId
     * @return
     */
    List<PrenticeStatModel.Prentice> getPrenticesInfo(Long userId);

    /**
     * Both return null when the user has no matching row.
     */
    PrenticeStatModel.Master getMasterInfo(Long userId);

    PrenticeStatModel.Master getBasicInfo(Long userId);

    /**
     * 根据类型修改数据
     * @param rewardStatDTO
     */
    int updateRewardByType(UserRewardStat rewardStatDTO);

    /**
     * 获取收益数量
     * @param rateDarilyDTO
     * @return
     */
    int getRateDarilyCount(RateDarilyDTO rateDarilyDTO);

    /**
     * 根据参数查询兑换率
     * @param rateDarilyDTO
     * @return
     */
    List<RateDarilyBto> getRateDarilyByParams(RateDarilyDTO rateDarilyDTO);

    /**
     * 获取今日的收益率
     * @return
     */
    RateDarilyBto selectByNow();

}
