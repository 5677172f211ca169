/*
 * Pairs a News item with the advert that goes under it, as the unit returned to clients in news
 * lists.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import com.zennerix.newidea.wanzhuan.advertisement.model.AdvertDTO;
import com.zennerix.newidea.wanzhuan.news.model.News;

public class News4Client {
	
	private News news;

	// 新闻下对应的广告，可能为空
	private AdvertDTO advert;

	/**
	 * Leaves both fields null; MpArticleUtil fills only news.
	 */
	public News4Client() {}

	public News4Client(News news, AdvertDTO advert) {
		this.news = news;
		this.advert = advert;
	}

	public News getNews() {
		return news;
	}

	public void setNews(News news) {
		this.news = news;
	}

	public AdvertDTO getAdvert() {
		return advert;
	}

	public void setAdvert(AdvertDTO advert) {
		this.advert = advert;
	}
}
