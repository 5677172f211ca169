/*
 * MyBatis mapper that returns the IDs of all blacklisted videos.
 */
package com.zennerix.newidea.domain;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface VideoBlackMapper {

    /**
     * @describe 查询所有视频黑名单
     *
     * @return List<Long>
     */
    List<Long> queryVideoBlackIdList();

}
