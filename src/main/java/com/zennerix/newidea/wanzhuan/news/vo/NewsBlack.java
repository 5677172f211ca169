/*
 * Extends NewsBlackKey with the time the entry was added and a types value.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import java.util.Date;

public class NewsBlack extends NewsBlackKey {
	private Date addTime;
	/**
	 * types is declared as Object, so callers must cast it.
	 */
	private Object types;
	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	public Object getTypes() {
		return types;
	}
	public void setTypes(Object types) {
		this.types = types;
	}
}
