/*
 * Lists a user's browsing history page by page and marks records through the record mapper.
 * deleteById works per user through updateRecord. updateById changes one record, but only after
 * checking that the record belongs to the caller.
 */
package com.zennerix.newidea.wanzhuan.news.service.impl;

import com.zennerix.newidea.common.util.ResultUtil;
import com.zennerix.newidea.wanzhuan.base.vo.MPage;
import com.zennerix.newidea.wanzhuan.news.domain.NewsRecordMapper;
import com.zennerix.newidea.wanzhuan.news.service.NewsRecordService;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecord;
import com.zennerix.newidea.wanzhuan.news.vo.NewsRecordVO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 浏览记录
 */
@Service
public class NewsRecordServiceImpl implements NewsRecordService {

    @Resource
    private NewsRecordMapper newsRecordMapper;

    @Override
    public List<NewsRecordVO> queryRecordList(Long userId,MPage page) {
        List<NewsRecordVO> list = newsRecordMapper.queryRecordList(userId,page);
        return list;
    }

    @Override
    public Object deleteById(Long userId) {
        // The argument is a user id, not a record id, so this affects whatever updateRecord
        // selects for that user. Success is returned however many rows change.
        newsRecordMapper.updateRecord(userId);
        return ResultUtil.genSuccessResult();
    }

    @Override
    public Object updateById(Long userId, Long id) {
        NewsRecord record = newsRecordMapper.selectByPrimaryKey(id);
        // A missing record and another user's record return the same failure, and nothing is
        // written. userId must not be null, because equals is called on it.
        if (record == null || !userId.equals(record.getUserId())) {
            return ResultUtil.genFailedResult("记录不存在");
        }
        // A fresh object holding only the id and the value 1 is passed to the selective update,
        // instead of the loaded record.
        NewsRecord newsRecord = new NewsRecord(id,(byte)1);
        newsRecordMapper.updateByPrimaryKeySelective(newsRecord);
        return ResultUtil.genSuccessResult();
    }
}
