/*
 * Declares the MyBatis mapper for MoneyTree records: CRUD by id, a count that signals whether more
 * trees must be generated, and lookups of the tree nearest to the current time.
 */
package com.zennerix.newidea.wanzhuan.activity.domain;

import com.zennerix.newidea.wanzhuan.activity.vo.MoneyTree;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MoneyTreeMapper {
	int deleteByPrimaryKey(Long id);

	int insert(MoneyTree record);

	int insertSelective(MoneyTree record);

	MoneyTree selectByPrimaryKey(Long id);

	int updateByPrimaryKeySelective(MoneyTree record);

	int updateByPrimaryKey(MoneyTree record);

	/**
	 * 是否需要增加树数据
	 * @return
	 */
	int needGenerateTree();

	/**
	 * 选出目前时间最近的摇钱树
	 * @return
	 */
	MoneyTree selectClosestMoneyTree();
	
	/**
	 * Unlike selectClosestMoneyTree, this returns a list, so the scheduled path can receive
	 * several nearby trees.
	 */
	List<MoneyTree> selectQuartzClosestMoneyTree();
}
