package com.zennerix.newidea.wanzhuan.points.domain;

import com.zennerix.newidea.wanzhuan.points.vo.WithDrawDTO;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawInfoVO;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawQuery;
import com.zennerix.newidea.wanzhuan.security.model.AddressBookDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WithdrawFlowMapper {
    int deleteByPrimaryKey(Long id);

    int insert(WithdrawFlow record);

    int insertSelective(WithdrawFlow record);

    WithdrawFlow selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(WithdrawFlow record);

    int updateByPrimaryKey(WithdrawFlow record);

    /**
     * Moves a pending order (state 1) to the given state; returns 0 when it is no longer pending.
     */
    int updateStateIfPending(@Param("id") Long id, @Param("state") byte state);

    /**
     * Returns an empty list, not null, when the user has no records.
     */
    List<WithdrawFlow> listRecords(Long userId);

    /**
     * 根据用户id查询提现列表
     * @param addressBookDTO
     * @return
     */
     List<WithdrawFlow> getUserWithdrawListByUserId(AddressBookDTO addressBookDTO);

    /**
     * 根据用户id查询提现数量
     * @param addressBookDTO
     * @return
     */
    int getUserWithdrawCountByUserId(@Param("addressBookDTO") AddressBookDTO addressBookDTO);

    /**
     * 获取提现流水数量
     * @param withDrawDTO
     * @return
     */
    int getWithdrawCount(WithDrawDTO withDrawDTO);

    /**
     * 根据参数获取提现列表
     * @param withDrawDTO
     * @return
     */
    List<WithdrawFlow> getWithdrawByParams(WithDrawDTO withDrawDTO);


    /**
     * Filters come from the query object's properties; no match gives an empty list.
     */
    List<WithdrawFlow> selectWithdraw(WithdrawQuery query);

    /**
     * Takes no filter, so the result depends only on the mapped statement.
     */
    List<WithdrawFlow> findWithdrawFlow();

    /**
     * 正在提交中
     * @param withDrawDTO
     * @return
     */
    List<WithdrawInfoVO> getWithdraws(WithDrawDTO withDrawDTO);
}
