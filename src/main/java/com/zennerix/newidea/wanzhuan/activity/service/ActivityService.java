/*
 * Defines the service contract for activities. It offers PageHelper-backed paging, state
 * transitions for waiting and running activities, and pass-throughs matching ActivityMapper's
 * CRUD, state, bulk-update and filtered query methods.
 */
package com.zennerix.newidea.wanzhuan.activity.service;

import com.zennerix.newidea.wanzhuan.activity.vo.Activity;
import com.zennerix.newidea.wanzhuan.activity.vo.ActivityDTO;
import com.github.pagehelper.Page;

import java.util.List;

/**
 * ActivityService接口
 * 
 *
 */
public interface ActivityService {
	
	/**
	 * 分页配置列表
	 * @param pageNum 开始页数
	 * @param pageSize 每页记录数
	 * @return Page<Activity>
	 */
	Page<Activity> selectPageList(Integer pageNum, Integer pageSize);
	
	/**
	 * 将等待上线的活动状态变成进行中
	 */
	void updateWaitActivityState(Byte state);
	
	/**
	 * 将已下线的活动更新为已完成
	 */
	void updateRunActivityState(Byte state);
	
	 /**
     * 新增
     * @param activity
     * @return
     */
    int insertSelective(Activity activity);
    
    /**
     * 更新
     * @param activity
     * @return
     */
    int updateByPrimaryKeySelective(Activity activity);

    /**
     * Returns the activity with this id.
     */
    Activity selectByPrimaryKey(Long id);

	int deleteByPrimaryKey(Long id);

	int updateByPrimaryKey(Activity record);

	int insert(Activity record);

	/**
	 * The no-argument overload returns the full list with no page bounds.
	 */
	List<Activity> selectPageList();

	List<Activity> selectByState(Byte state);

	/**
	 * idsStr holds the activity ids as strings. The result is the number of activities updated.
	 */
	int updateActivityStateByIds(String[] idsStr, Byte state);

	List<Activity> getActivityByParams(ActivityDTO activityDTO);

	/**
	 * Uses the same ActivityDTO filter as getActivityByParams, so one filter yields both a page
	 * and its total.
	 */
	Integer getActivityCount(ActivityDTO activityDTO);

}
