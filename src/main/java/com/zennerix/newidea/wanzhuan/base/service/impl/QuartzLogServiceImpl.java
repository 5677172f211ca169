/*
 * Saves scheduled-job execution logs and pages through them with QuartzLogMapper.
 */
package com.zennerix.newidea.wanzhuan.base.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zennerix.newidea.common.service.QuartzLogService;
import com.zennerix.newidea.common.vo.QuartzLog;
import com.zennerix.newidea.common.vo.QuartzLogModel;
import com.zennerix.newidea.wanzhuan.base.domain.QuartzLogMapper;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class QuartzLogServiceImpl implements QuartzLogService {

    @Resource
    private QuartzLogMapper quartzLogMapper;

    @Override
    public int save(QuartzLog log) {
        return quartzLogMapper.insertSelective(log);
    }

    @Override
    public Page<QuartzLogModel> page(Map<String, Object> params, int pageNum, int pageSize) {
        // PageHelper applies to the next query on this thread, so startPage must come directly
        // before selectList; that query then returns a Page carrying the totals, which the cast
        // relies on.
        PageHelper.startPage(pageNum, pageSize);
        return (Page<QuartzLogModel>) quartzLogMapper.selectList(params);
    }
}
