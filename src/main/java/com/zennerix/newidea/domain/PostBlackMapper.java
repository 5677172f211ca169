/*
 * MyBatis mapper with one query that takes no arguments and returns a list of Long values.
 */
package com.zennerix.newidea.domain;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PostBlackMapper {

    List<Long> queryPostBlackIdList();

}
