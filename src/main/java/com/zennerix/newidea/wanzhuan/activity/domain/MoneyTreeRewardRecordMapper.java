/*
 * Declares the MyBatis mapper for MoneyTreeRewardRecord rows stored across tables chosen at call
 * time. Every record method takes a tableName beside its data, so the caller decides which table
 * each read or write hits. createTable, loadTableStatus and alterTableIncrement manage those
 * tables themselves.
 */
package com.zennerix.newidea.wanzhuan.activity.domain;

import com.zennerix.newidea.wanzhuan.activity.vo.MoneyTreeRewardRecord;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MoneyTreeRewardRecordMapper {

	/**
	 * The table definition arrives as a Map, so its keys must match the names the createTable
	 * statement reads.
	 */
	void createTable(Map<String, Object> params);

	/**
	 * Returns the status row as column-to-value pairs, or null if no row comes back.
	 */
	Map<String, Object> loadTableStatus(String tableName);

	void alterTableIncrement(Map<String, Object> params);

	int insert(@Param("record") MoneyTreeRewardRecord record, @Param("tableName") String tableName);

	int insertSelective(@Param("record") MoneyTreeRewardRecord record, @Param("tableName") String tableName);

	MoneyTreeRewardRecord selectByPrimaryKey(@Param("id") Long id, @Param("tableName") String tableName);

	int updateByPrimaryKeySelective(@Param("record") MoneyTreeRewardRecord record, @Param("tableName") String tableName);

	int updateByPrimaryKey(@Param("record") MoneyTreeRewardRecord record, @Param("tableName") String tableName);

	/**
	 * 获取最近产出的摇钱树
	 * @param userId
	 * @param tableName
	 * @return
	 */
	MoneyTreeRewardRecord getGatherRecord(@Param("userId") Long userId, @Param("tableName") String tableName);
	
	/**
	 * 更新领取分享奖励状态   0 未领取，1已领取
	 * @param id
	 * @param tableName
	 * @return
	 */
	int updateShareRewardState(@Param("id") Long id, @Param("tableName") String tableName);

	/**
	 * 获取今日用户 摇钱树
	 * @param userId
	 * @param tableName
	 * @return
	 */
	MoneyTreeRewardRecord getClosetTreeRecord(@Param("userId") Long userId, @Param("tableName") String tableName);

}
