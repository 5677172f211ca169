/*
 * Declares the MyBatis mapper for Activity records. MyBatis generates the implementation and binds
 * each method to the mapped statement whose id matches the method name, so renaming a method means
 * renaming its statement too.
 */
package com.zennerix.newidea.wanzhuan.activity.domain;

import com.zennerix.newidea.wanzhuan.activity.vo.Activity;
import com.zennerix.newidea.wanzhuan.activity.vo.ActivityDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActivityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Activity record);

    int insertSelective(Activity record);

    Activity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(Activity record);

    int updateByPrimaryKey(Activity record);

    List<Activity> selectPageList();
    
    List<Activity> selectByState(Byte state);
    
    Integer getActivityCount(ActivityDTO activityDTO);

    List<Activity> getActivityByParams(ActivityDTO activityDTO);

	int updateActivityStateByIds(@Param("ids")String[] ids, @Param("state")Byte state);
}
