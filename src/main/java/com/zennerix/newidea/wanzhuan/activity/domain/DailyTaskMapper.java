/*
 * Declares the MyBatis mapper for DailyTask records. Besides the generated single-record CRUD
 * methods, it lists a user's missions, counts newbie tasks, looks tasks up by type, supports
 * filtered paging through TaskDTO and changes task state in bulk by id.
 */
package com.zennerix.newidea.wanzhuan.activity.domain;

import com.zennerix.newidea.wanzhuan.activity.model.DailyTask;
import com.zennerix.newidea.wanzhuan.activity.model.UserMissionModel;
import com.zennerix.newidea.wanzhuan.activity.vo.TaskDTO;
import com.zennerix.newidea.wanzhuan.news.model.News;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DailyTaskMapper {
    int deleteByPrimaryKey(Long id);

    int insert(DailyTask record);

    int insertSelective(DailyTask record);

    DailyTask selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DailyTask record);

    int updateByPrimaryKey(DailyTask record);

	/**
	 * A single unannotated Long parameter can be referenced under any name in the statement.
	 */
	List<UserMissionModel> listMissions(Long userId);
	
	int countNewbieTask();

	/**
	 * 查询有效的记录
	 * @param taskType
	 * @return
	 */
	List<DailyTask> findSelectiveByType(@Param("taskType") Byte taskType);
	
	/**
	 * The rows map into News objects, not DailyTask, so callers receive News.
	 */
	List<News> getTaskByParams(TaskDTO taskDTO);
	
	/**
	 * Takes the same TaskDTO as getTaskByParams, so one filter object can give both a page of rows
	 * and the total count.
	 */
	int getTaskCount(TaskDTO taskDTO);
	
	/**
	 * The statement sees the id strings as "ids" and the target state as "state". The result is
	 * the number of rows changed.
	 */
	int updateTaskStateByIds(@Param("ids") String[] ids,@Param("state") Byte state);
}
