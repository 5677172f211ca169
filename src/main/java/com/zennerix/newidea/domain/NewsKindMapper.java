/*
 * MyBatis mapper that reads the full list of news categories.
 */
package com.zennerix.newidea.domain;

import com.zennerix.newidea.vo.NewsKind;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface NewsKindMapper {

    /**
     * 获取新闻分类列表
     */
    List<NewsKind> selectAllKinds();


}
