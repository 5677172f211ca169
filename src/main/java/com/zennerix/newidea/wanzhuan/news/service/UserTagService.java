/*
 * Declares copying tags from one user to another for a date, returning an int.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import java.util.Date;

public interface UserTagService {

    int copyTags(Long userId, Long fromUserId, Date date);
}
