/*
 * Declares one operation that creates a user's initial tags and returns a Message.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.component.vo.Message;

public interface InitTagService {

    /**
     * 生成新用户的初始标签
     */
    Message createInitTags(Long userId);
}
