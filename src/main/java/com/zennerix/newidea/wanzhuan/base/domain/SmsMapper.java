/*
 * MyBatis mapper for SMS send records, with key-based insert, select, update and delete plus
 * queries that count a day's sends and check whether a code exists for a phone and type.
 */
package com.zennerix.newidea.wanzhuan.base.domain;

import com.zennerix.newidea.wanzhuan.base.vo.Sms;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SmsMapper {
    int deleteByPrimaryKey(Long lid);

    int insert(Sms record);

    int insertSelective(Sms record);

    Sms selectByPrimaryKey(Long lid);

    int updateByPrimaryKeySelective(Sms record);

    int updateByPrimaryKey(Sms record);

    /** 查询用户当天发送的次数 */
    Map getDaySendNum(@Param("ip")String ip,@Param("phone")String phone);

    /**
     * Returns the matching record, or null when no row matches phone, type and code.
     */
    Sms isExistVcode(@Param("phone")String phone,@Param("type") Byte type,@Param("code")String code);

    /**
     * Filter keys are read from the map.
     */
    int getAdminDaySendNum(Map<String, Object> map);

}
