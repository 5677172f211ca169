/*
 * MyBatis mapper over news reading records. Both queries are filtered by a target date.
 */
package com.zennerix.newidea.domain;

import com.zennerix.newidea.vo.NewsRecord;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface NewsRecordMapper {

    /**
     * 查询阅读过新闻的所有用户ID
     * @param targetDate 目标时间
     */
    List<Long> selectAllUser(Date targetDate);

    /**
     * Returns the reading records for the target date as the boolean preference list.
     */
    List<NewsRecord> selectBooleanPrefList(Date targetDate);

}
