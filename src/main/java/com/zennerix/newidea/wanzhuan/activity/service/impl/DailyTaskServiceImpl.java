/*
 * Exposes daily task operations as a Spring service whose only state is the DailyTaskMapper given
 * to its constructor. Every method forwards its arguments to the mapper method of the same name
 * and returns that result unchanged, so query logic and row counts come from the mapper.
 */
package com.zennerix.newidea.wanzhuan.activity.service.impl;

import com.zennerix.newidea.wanzhuan.activity.domain.DailyTaskMapper;
import com.zennerix.newidea.wanzhuan.activity.model.DailyTask;
import com.zennerix.newidea.wanzhuan.activity.model.UserMissionModel;
import com.zennerix.newidea.wanzhuan.activity.service.DailyTaskService;
import com.zennerix.newidea.wanzhuan.activity.vo.TaskDTO;
import com.zennerix.newidea.wanzhuan.news.model.News;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DailyTaskServiceImpl implements DailyTaskService {

	private DailyTaskMapper dailyTaskMapper;

	/**
	 * Constructor injection means the mapper is set once when Spring builds the bean and is never
	 * reassigned.
	 */
	@Autowired
	public DailyTaskServiceImpl(DailyTaskMapper dailyTaskMapper) {
		super();
		this.dailyTaskMapper = dailyTaskMapper;
	}

	@Override
	public int deleteByPrimaryKey(Long id) {
		return dailyTaskMapper.deleteByPrimaryKey(id);
	}

	@Override
	public int insert(DailyTask record) {
		return dailyTaskMapper.insert(record);
	}

	@Override
	public int insertSelective(DailyTask record) {
		return dailyTaskMapper.insertSelective(record);
	}

	@Override
	public DailyTask selectByPrimaryKey(Long id) {
		return dailyTaskMapper.selectByPrimaryKey(id);
	}

	@Override
	public int updateByPrimaryKeySelective(DailyTask record) {
		return dailyTaskMapper.updateByPrimaryKeySelective(record);
	}

	@Override
	public int updateByPrimaryKey(DailyTask record) {
		return dailyTaskMapper.updateByPrimaryKey(record);
	}

	@Override
	public List<UserMissionModel> listMissions(Long userId) {

		return dailyTaskMapper.listMissions(userId);
	}

	@Override
	public int countNewbieTask(){
		return dailyTaskMapper.countNewbieTask();
	}

	@Override
	public List<DailyTask> findSelectiveByType(Byte taskType) {
		return dailyTaskMapper.findSelectiveByType(taskType);
	}
	
	/**
	 * The result type is News, as declared by the mapper, even though the filter is a TaskDTO.
	 */
	@Override
	public List<News> getTaskByParams(TaskDTO taskDTO) {
		return dailyTaskMapper.getTaskByParams(taskDTO);
	}

	@Override
	public int getTaskCount(TaskDTO taskDTO) {
		return dailyTaskMapper.getTaskCount(taskDTO);
	}

	/**
	 * Ids go to the mapper as strings together with the target state in a single call; the
	 * returned int is whatever the mapper reports.
	 */
	@Override
	public int updateTaskStateByIds(String[] ids, Byte state) {
		return dailyTaskMapper.updateTaskStateByIds(ids, state);
	}
	
	
	
	
	

}
