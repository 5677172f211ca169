/*
 * MyBatis mapper that returns the IDs of all blacklisted news items.
 */
package com.zennerix.newidea.domain;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface NewsBlackMapper {

    /**
     * @describe 查询所有新闻黑名单
     *
     * @return List<Long>
     */
    List<Long> queryNewsBlackIdList();

}
