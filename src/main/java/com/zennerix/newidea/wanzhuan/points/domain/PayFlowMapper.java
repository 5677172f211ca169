/*
 * MyBatis mapper for payout flow records held in tables whose name the caller picks: most methods
 * take a tableName next to the record or key. createTable, loadTableStatus and alterTableIncrement
 * take a name or parameter map, so a caller can create a table, read its status and set its
 * auto-increment before writing rows there. The other methods insert, update, delete and read rows
 * in that table, sum or check one user's payouts per day, and build the weekly ranking.
 */
package com.zennerix.newidea.wanzhuan.points.domain;

import com.zennerix.newidea.wanzhuan.points.vo.FlowDetail;
import com.zennerix.newidea.wanzhuan.points.vo.PayFlow;
import com.zennerix.newidea.wanzhuan.points.vo.WeekRankListVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 支出流水 <br/>
 *
 */
@Mapper
public interface PayFlowMapper {

    void createTable(Map<String, Object> params);

    Map<String, Object> loadTableStatus(String tableName);

    void alterTableIncrement(Map<String, Object> params);

    int deleteByPrimaryKey(@Param("id") Long id, @Param("tableName") String tableName);

    int insert(@Param("payFlow") PayFlow payFlow, @Param("tableName") String tableName);

    /**
     * 插入部分支出流水
     */
    int insertSelective(@Param("payFlow") PayFlow payFlow, @Param("tableName") String tableName) ;

    /**
     * Key and table name travel in a Map here, so the caller must fill whatever keys the statement
     * reads.
     */
    PayFlow selectByPrimaryKey(Map<String, Object> params);

    int updateByPrimaryKeySelective(@Param("payFlow") PayFlow payFlow, @Param("tableName") String tableName);

    int updateByPrimaryKey(@Param("payFlow") PayFlow payFlow, @Param("tableName") String tableName);

    /**
     * rewardType is a primitive byte, so a value is always bound and can never be null.
     */
    List<FlowDetail> listPayFlowToday(@Param("userId") Long userId, @Param("rewardType") byte rewardType, @Param("tableName") String tableName);

    /**
     * 根据用户id统计一天给了多少钱
     * @param userId
     * @param startTime
     * @param tableName
     * @return
     */
    BigDecimal attributeGold4OneDay(@Param("userId") Long userId,@Param("startTime") Date startTime, @Param("tableName") String tableName);

    /**
     * 查询一天是否已存在记录
     * @param userId
     * @param type
     * @param tableName
     * @param reward
     * @return
     */
    PayFlow checkSubsidy(@Param("userId") Long userId,@Param("type") byte type,@Param("tableName") String tableName,@Param("reward") BigDecimal reward);

    /**
     * 获取周排行表单
     * @param params
     * @return
     */
    List<WeekRankListVO> getWeekRankingList(Map<String, Object> params);

}
