/*
 * Extends News with a user id and an isRecommendNews value.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import com.zennerix.newidea.wanzhuan.news.model.News;

public class NoticeNews extends News {
	
	private Long userId;
	/**
	 * isRecommendNews is a String, not a boolean, so compare it as text.
	 */
	private String isRecommendNews;

	public String getIsRecommendNews() {
		return isRecommendNews;
	}

	public void setIsRecommendNews(String isRecommendNews) {
		this.isRecommendNews = isRecommendNews;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
