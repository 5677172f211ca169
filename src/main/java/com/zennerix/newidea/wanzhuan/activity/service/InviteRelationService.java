/*
 * Declares the contract for master–prentice invite links: creating a link, a scheduled dormancy
 * pass, waking prentices and rewarding it, counting and ranking prentices, and reading or updating
 * gold and coin totals. Results come back as plain ints or BigDecimals, the base Json wrapper, the
 * component Message, or untyped Object, so callers must know each method's concrete return.
 */
package com.zennerix.newidea.wanzhuan.activity.service;

import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.activity.model.InviteRelation;
import com.zennerix.newidea.wanzhuan.activity.model.PrenticeRankingModel;
import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.security.model.AddressBookDTO;

import java.math.BigDecimal;
import java.util.List;

public interface InviteRelationService {

    public int addInviteRelation(Long userId, Long prenticeId);

    public void quartzManageUserState(); //定时设置用户休眠状态

    Json awakeAllPrentices(Long masterId, String nickName);

    Object awakePrentice(Long masterId,Long prenticeId,String nickName);

    void grantAwakeReward(InviteRelation inviteRelation);

    /**
     * Takes an array of prentice ids, so one call covers several prentices of the same master.
     */
    Object awakePrenticesSuccess(Long[] prenticeIds, Long masterId);

    /**
     * The state is a boxed Byte but userId is a primitive long, so passing a null Long here throws
     * NullPointerException at the call site.
     */
    public int countUserPrentice(Byte state,long userId);

    public int updateUserAwakenState(Long userId);

    public Object getShareMessage(Long userId,Byte shareType);

    public Object getApprenticeInfo(Long superiorId,Byte type);

    public InviteRelation getInviteRelationByUserId(Long prenticeId);

    public BigDecimal getTotalAttributedGold(Long userId);

    public BigDecimal getTotalDisplineCoin(Long userId);

    public List<PrenticeRankingModel> listTopRanking();

    /**
     * Both ids are primitive longs.
     */
    Json apprentice(long userId, long masterId);

    Message updateAttribute(Long masterId, BigDecimal attribute);

    public int countUserEffectivePrentice(Long userId);

    Message updateUpUpCoin(BigDecimal upUpCoin,Long userId);

    /**
     * Takes the whole AddressBookDTO rather than an id; the next method returns the matching list
     * instead of its count.
     */
    int getInviteRelationCountByUserId(AddressBookDTO addressBook);

    List<InviteRelation> getInviteRelationListByUserId(AddressBookDTO addressBook);
}
