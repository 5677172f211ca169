/*
 * Swagger-documented response for a news query: a count plus the list of News4Client items.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description="新闻查询返回元数据")
public class NewsMeta {
	@ApiModelProperty("新闻总数")
	private int newsCount;
	@ApiModelProperty("新闻详情")
	private List<News4Client> list;

	public NewsMeta() {}

	/**
	 * newsCount is stored as given and is not derived from list.size(), so the two are set
	 * independently.
	 */
	public NewsMeta(int newsCount, List<News4Client> list) {
		this.newsCount = newsCount;
		this.list = list;
	}

	public int getNewsCount() {
		return newsCount;
	}

	public void setNewsCount(int newsCount) {
		this.newsCount = newsCount;
	}

	public List<News4Client> getList() {
		return list;
	}

	public void setList(List<News4Client> list) {
		this.list = list;
	}
}
