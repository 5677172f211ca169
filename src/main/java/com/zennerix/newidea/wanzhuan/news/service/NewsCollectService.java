/*
 * Declares the contract for a user's collected news: a paged list of collected items for one user,
 * and an operation that records a NewsCollect and returns a Json result.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.wanzhuan.base.vo.Json;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.vo.NewsCollect;
import com.zennerix.newidea.wanzhuan.news.vo.NewsCollectVO;

import java.util.List;

public interface NewsCollectService {
    
    List<NewsCollectVO> queryList(Long userId, MPage page);
    
    Json collectNews(NewsCollect newsCollect);
}
