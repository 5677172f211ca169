/*
 * MyBatis mapper for scheduled-job execution logs, with one selective insert and one query driven
 * by a parameter map.
 */
package com.zennerix.newidea.wanzhuan.base.domain;

import com.zennerix.newidea.common.vo.QuartzLog;
import com.zennerix.newidea.common.vo.QuartzLogModel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 定时任务执行记录
 */
@Mapper
public interface QuartzLogMapper {

    int insertSelective(QuartzLog record);

    /**
     * 按 jobName、jobGroup 等条件查询，新记录在前
     */
    List<QuartzLogModel> selectList(Map<String, Object> params);
}
