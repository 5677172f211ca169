/*
 * MyBatis mapper for withdrawal request logs. Inserts and most updates take the WithBLOBs subtype,
 * so they carry the large fields. The count and list queries take a WithDrawDTO or WithdrawQuery
 * filter and return WithdrawFlow objects.
 */
package com.zennerix.newidea.wanzhuan.points.domain;

import com.zennerix.newidea.wanzhuan.points.vo.WithDrawDTO;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawFlow;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawQuery;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawReqLog;
import com.zennerix.newidea.wanzhuan.points.vo.WithdrawReqLogWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WithdrawReqLogMapper {
    int deleteByPrimaryKey(Long id);

    int insert(WithdrawReqLogWithBLOBs record);

    int insertSelective(WithdrawReqLogWithBLOBs record);

    WithdrawReqLogWithBLOBs selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(WithdrawReqLogWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(WithdrawReqLogWithBLOBs record);

    /**
     * The argument is the base WithdrawReqLog type, so only fields declared on that type reach the
     * statement.
     */
    int updateByPrimaryKey(WithdrawReqLog record);

    /**
     * 获取异常记录数
     * @param withDrawDTO
     * @return
     */
    int getWithdrawReqLogCount(WithDrawDTO withDrawDTO);

    /**
     * 根据条件查询详细信息
     * @param withDrawDTO
     * @return
     */
    List<WithdrawFlow> getWithdrawReqLogByParams(WithDrawDTO withDrawDTO);

    /**
     * Rows map onto WithdrawFlow, not onto the log type.
     */
    List<WithdrawFlow> selectWithdrawReqLog(WithdrawQuery query);
}
