/*
 * Declares a batch addition of hobby entries for one user id, with an untyped result.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.wanzhuan.news.vo.UserHobby;

import java.util.List;

public interface UserHobbyService {
    Object batchAdd(long userId, List<UserHobby> hobbies);
}
