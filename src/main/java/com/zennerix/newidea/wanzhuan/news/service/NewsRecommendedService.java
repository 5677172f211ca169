/*
 * Declares copying recommendations from one id to a user for a date, and deleting a user's
 * recommendations.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.component.vo.Message;

import java.util.Date;

public interface NewsRecommendedService {

    boolean copyRecommendeds(Long userId, Long fromRealId, Date date);

    Message deleteByUserId(Long userId);
}
