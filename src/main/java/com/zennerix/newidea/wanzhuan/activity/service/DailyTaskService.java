/*
 * Defines the service contract for daily tasks. Its methods match DailyTaskMapper one for one,
 * covering CRUD, a user's mission list, the newbie task count, lookup by type, filtered paging
 * with a count, and bulk state updates.
 */
package com.zennerix.newidea.wanzhuan.activity.service;

import com.zennerix.newidea.wanzhuan.activity.model.DailyTask;
import com.zennerix.newidea.wanzhuan.activity.model.UserMissionModel;
import com.zennerix.newidea.wanzhuan.activity.vo.TaskDTO;
import com.zennerix.newidea.wanzhuan.news.model.News;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * DailyTaskService接口
 * 
 *
 */
public interface DailyTaskService {
	
    int deleteByPrimaryKey(Long id);

    int insert(DailyTask record);

    int insertSelective(DailyTask record);

    DailyTask selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DailyTask record);

    int updateByPrimaryKey(DailyTask record);
    
    /**
     * Returns the mission view for one user.
     */
    List<UserMissionModel> listMissions(Long userId);
    
    int countNewbieTask();
   /**
    * 根据条件查询
    * @param taskType
    * @return
    */
	List<DailyTask> findSelectiveByType(@Param("taskType") Byte taskType);
	
	/**
	 * Returns News objects, as the matching mapper method does.
	 */
	List<News> getTaskByParams(TaskDTO taskDTO);
	
	int getTaskCount(TaskDTO taskDTO);

	int updateTaskStateByIds(@Param("ids") String[] idsStr, @Param("state") Byte state);
	
}
