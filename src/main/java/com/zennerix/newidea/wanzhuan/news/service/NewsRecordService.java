/*
 * Declares the reading-record contract: a paged list of one user's records, deletion by id, and an
 * update keyed by user and record id, all returning untyped results.
 */
package com.zennerix.newidea.wanzhuan.news.service;

import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecordVO;

import java.util.List;

public interface NewsRecordService {
    public List<NewsRecordVO> queryRecordList(Long userId, MPage page);
    
    public Object deleteById(Long id);
    
    public Object updateById(Long userId, Long id);
    
}
