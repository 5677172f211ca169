/*
 * Declares the MyBatis mapper for invite relations between a user and the user above them
 * (upUserId). It covers single-record CRUD, lookups of a user's relation and prentices, activation
 * and awaken state changes, reward clearing, coin and gold totals, and prentice ranking and
 * counts. Each method is bound to the statement with the same name.
 */
package com.zennerix.newidea.wanzhuan.activity.domain;

import com.zennerix.newidea.wanzhuan.activity.model.AwakenStateModel;
import com.zennerix.newidea.wanzhuan.activity.model.InviteRelation;
import com.zennerix.newidea.wanzhuan.activity.model.InviteRelationVO;
import com.zennerix.newidea.wanzhuan.activity.model.PrenticeRankingModel;
import com.zennerix.newidea.wanzhuan.security.model.AddressBookDTO;
import com.zennerix.newidea.wanzhuan.security.model.User;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InviteRelationMapper {
    int deleteByPrimaryKey(Long id);

    int insert(InviteRelation record);

    int insertSelective(InviteRelation record);

    InviteRelation selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(InviteRelation record);

    int updateByPrimaryKey(InviteRelation record);
    
    List<InviteRelation> getInviteRelationListByUserId(AddressBookDTO addressBookDTO);
    
    /**
     * Because the single argument is annotated as "inviteRelation", the statement must prefix
     * every property, e.g. inviteRelation.userId. The list query above takes the same DTO without
     * a prefix.
     */
    int getInviteRelationCountByUserId(@Param("inviteRelation")AddressBookDTO addressBook);

	/**
	 * The parameter order here is userId then retGold.
	 */
	int updateAttribute(@Param("userId")Long userId, @Param("retGold")BigDecimal retGold);
	
	/**
	 * The parameter order here is retCoin then userId, the reverse of updateAttribute, so check
	 * positional arguments when calling.
	 */
	int updateUpUpCoin(@Param("retCoin")BigDecimal retCoin, @Param("userId")Long userId);
	
	/**
	 * 查询是否有邀请关系记录
	 * @param userId
	 * @param upUserId
	 * @return
	 */
	InviteRelation findselectiveByUserId(@Param("userId")Long userId, @Param("upUserId")Long upUserId);
	
	/**
	 * 根据userId查询InviteRelation
	 * @param userId
	 * @return
	 */
	InviteRelation getInviteRelationByUserId(Long userId);

    List<AwakenStateModel> listActiveAndWait();

    List<User> listUnActivePrentices(Long upUserId);

    /**
     * Returns void, so callers get no row count and cannot tell whether any row matched.
     */
    void updateUserState(@Param("id") Long id, @Param("state") Byte state);

	/**
	 * Returns a Long wrapper, which comes back null when the query finds no row. Check for null
	 * before unboxing.
	 */
	Long checkAwakeState(@Param("userId")Long userId,@Param("prenticeId") Long prenticeId);

    /**
     * Like updateUserState, this reports no affected-row count.
     */
    void awakeUser(Long id);

    void updateUserActive(Long id);

    List<InviteRelation> listUnClearReward();

    /**
     * Returns void, so a caller clearing rows from listUnClearReward cannot confirm each update
     * hit a row.
     */
    void updateClearState(Long id);

    List<PrenticeRankingModel> listTopRanking();

    int countUserEffectivePrentice(Long userId);

    List<InviteRelationVO> getInviteRelationVO(@Param("upUserId") Long upUserId);
    
    /**
     * 统计从某时间后 用户徒弟数量
     * @param upUserId
     * @param startTime
     * @return
     */
    int countUserPrentice(@Param("upUserId") Long upUserId, @Param("startTime") Date startTime);
    /**
     * Unlike updateUserState and awakeUser, this returns the number of rows updated.
     */
    int updateUserAwakenState(@Param("userId")Long userId);

    /**
     * Returns a BigDecimal, which is null when no row is selected.
     */
    BigDecimal getTotalDisplineCoin(Long id);
    
    BigDecimal getTotalAttributedGold(Long upUserId);

}
