/*
 * Declares reading every news channel and creating a user's default channels, which returns a
 * Message.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.wanzhuan.news.model.NewsKind;

import java.util.List;

public interface NewsKindService {

	/**
	 * 查询所有频道
	 */
	List<NewsKind> selectAll();

	Message createUserDefaultKinds(Long userId);
}
