/*
 * Serves activity records through ActivityMapper; most methods forward to the mapper and return
 * its result unchanged. The paged listing starts a PageHelper page right before the mapper query.
 * Two state sweeps load activities in a caller-given state, compare each one's start or end time
 * with the current time, and move it to RUNNING or CLOSED, saving rows one at a time.
 */
package com.zennerix.newidea.wanzhuan.activity.service.impl;

import com.zennerix.newidea.wanzhuan.activity.domain.ActivityMapper;
import com.zennerix.newidea.wanzhuan.activity.service.ActivityService;
import com.zennerix.newidea.wanzhuan.activity.vo.Activity;
import com.zennerix.newidea.wanzhuan.activity.vo.ActivityDTO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("activityService")
public class ActivityServiceImpl implements ActivityService {

	private static final Logger logger = LoggerFactory.getLogger(ActivityServiceImpl.class);
	
	@Resource
	private ActivityMapper activityMapper;

	@Override
	public Page<Activity> selectPageList(Integer current, Integer pageSize) {
		// startPage applies to the next query run on this thread, so it must stay directly before
		// the mapper call; null arguments fall back to page 1 with 10 rows, so (null, 5) asks for
		// the first 5 rows.
		PageHelper.startPage(current == null ? 1 : current, pageSize == null ? 10 : pageSize);
		List<Activity> list = activityMapper.selectPageList();
		return (Page<Activity>) list;
	}

	@Override
	public void updateWaitActivityState(Byte state) {
		List<Activity> activities = activityMapper.selectByState(state);
		for (Activity a:activities) {
			Date date = new Date();
			// A failing update, or a null start time that makes Date.after throw, is caught for
			// that activity alone; only its id is logged and the loop moves on to the next one.
			try {
				if (date.after(a.getStartTime())) {
					a.setState(Activity.STATE.RUNNING);
					activityMapper.updateByPrimaryKeySelective(a);
				}
			} catch (Exception e) {
				logger.error("定时更新等待的活动错误，id="+a.getId());
			}
		}
	}

	@Override
	public void updateRunActivityState(Byte state) {
		List<Activity> activities = activityMapper.selectByState(state);
		for (Activity a:activities) {
			Date date = new Date();
			try {
				// Same sweep as the waiting one, but keyed on end time: once the current time is
				// past it, the activity becomes CLOSED.
				if (date.after(a.getEndTime())) {
					a.setState(Activity.STATE.CLOSED);
					activityMapper.updateByPrimaryKeySelective(a);
				}
			} catch (Exception e) {
				logger.error("定时更新进行的活动错误，id="+a.getId());
			}
		}
	}

	@Override
	public int deleteByPrimaryKey(Long id) {
		return activityMapper.deleteByPrimaryKey(id);
	}

	@Override
	public int insert(Activity record) {
		return activityMapper.insert(record);
	}

	@Override
	public int insertSelective(Activity record) {
		return activityMapper.insertSelective(record);
	}

	@Override
	public Activity selectByPrimaryKey(Long id) {
		return activityMapper.selectByPrimaryKey(id);
	}

	@Override
	public int updateByPrimaryKeySelective(Activity record) {
		return activityMapper.updateByPrimaryKeySelective(record);
	}

	@Override
	public int updateByPrimaryKey(Activity record) {
		return activityMapper.updateByPrimaryKey(record);
	}

	@Override
	public List<Activity> selectPageList() {
		return activityMapper.selectPageList();
	}

	@Override
	public List<Activity> selectByState(Byte state) {
		return activityMapper.selectByState(state);
	}

	@Override
	public Integer getActivityCount(ActivityDTO activityDTO) {
		return activityMapper.getActivityCount(activityDTO);
	}

	@Override
	public List<Activity> getActivityByParams(ActivityDTO activityDTO) {
		return activityMapper.getActivityByParams(activityDTO);
	}

	@Override
	public int updateActivityStateByIds(String[] ids, Byte state) {
		return activityMapper.updateActivityStateByIds(ids, state);
	}
	
	
}
