/*
 * MyBatis mapper that loads every common tag as one list.
 */
package com.zennerix.newidea.domain;

import com.zennerix.newidea.vo.CommonTag;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommonTagMapper {

    List<CommonTag> listAll();

}
