/*
 * Declares one operation that takes a NewsInform and returns an untyped result.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.wanzhuan.news.vo.NewsInform;

public interface NewsInformService {
    
    public Object informNews(NewsInform newsInform);
    
    
}
