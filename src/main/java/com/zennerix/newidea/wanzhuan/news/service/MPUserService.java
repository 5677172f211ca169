/*
 * Declares operations on a user's followed public accounts and their articles: following or
 * unfollowing, lookups, gold coin rewards, share checks, article listings and copying follows
 * between users. Return types differ: add returns nothing, articleShare returns Json, copyMPs
 * returns Message, and every other method returns Object.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.base.vo.Json;

import org.springframework.stereotype.Service;

@Service
public interface MPUserService {

    /**
     * 关注/取消关注公众号
     */
    public void add(Long userId, String mpName, int type);

    /**
     * 查询我关注的公众号
     */
    Object detail(Long userId, Long mpId, Byte type) ;

    /**
     * 保存文章，点击文章次数加一，并且领取金币
     */
    Object execGetGold(Long userId, Long articleId, Integer goldCoins ,String ip ,String requestUrl);

    /**
     * 文章分享成功后推广员收益
     */
    Object getBack(Long userId, Long articleId, Integer goldCoins ,String ip ,String requestUrl);

    /**
     * 文章分享成功后推广员收益--- 验证分享成功性
     */
    Json articleShare(Long userId, Long articleId);

    /**
     * 文章推广入口
     */
    Object articleRecommend(Long articleId);

    /**
     * 列表页展示最新文章
     */
    Object getUrl(Long articleId, Long pageNum, Byte pageSize);

    /**
     * 文章点击次数增加
     */
    Object addClicks(Long userId);

    /**
     * Takes the source user first and the target user second.
     */
    Message copyMPs(Long fromUserId, Long toUserId);
}
