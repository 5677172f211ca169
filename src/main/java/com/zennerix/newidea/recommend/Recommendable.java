package com.zennerix.newidea.recommend;

import com.zennerix.newidea.param.ForumParam;

import java.util.List;

/**
 * 推荐器接口
 */
public interface Recommendable {

    /**
     * 根据参数返回推荐的id列表
     */
    List<Long> recommend(ForumParam forumParam);

}
