package com.zennerix.newidea.common.service;

import com.zennerix.newidea.common.vo.QuartzLog;
import com.zennerix.newidea.common.vo.QuartzLogModel;
import com.github.pagehelper.Page;

import java.util.Map;

/**
 * 定时任务执行记录服务接口
 */
public interface QuartzLogService {

    /**
     * 保存执行记录
     *
     * @param log 执行记录
     * @return 保存结果
     */
    int save(QuartzLog log);

    /**
     * 获取执行记录分页信息
     *
     * @param params   参数
     * @param pageNum  页码
     * @param pageSize 页码尺寸
     * @return 执行日志分页
     */
    Page<QuartzLogModel> page(Map<String, Object> params, int pageNum, int pageSize);

}
