/*
 * Groups a user's tasks into a newbie list and a daily list, plus an image URL string. Both lists
 * start as empty ArrayLists, so the add methods work on a new instance. The getters return the
 * live lists, so a caller's edits change this model.
 */
package com.zennerix.newidea.wanzhuan.activity.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel
public class MissionModel {
	@ApiModelProperty(value = "新手任务列表")
    private List<UserMissionModel> newbieTaskList = new ArrayList<>();
    @ApiModelProperty(value = "日常任务列表")
    private List<UserMissionModel> dailyTaskList = new ArrayList<>();
    @ApiModelProperty(value = "热度图标的地址，不知道有什么用")
    private String hotImg;

    public String getHotImg() {
        return hotImg;
    }

    public void setHotImg(String hotImg) {
        this.hotImg = hotImg;
    }

    public List<UserMissionModel> getNewbieTaskList() {
        return newbieTaskList;
    }

    /**
     * If a setter stores null, a later addNewbieTask throws NullPointerException. If it stores an
     * unmodifiable list, addNewbieTask throws UnsupportedOperationException.
     */
    public void setNewbieTaskList(List<UserMissionModel> newbieTaskList) {
        this.newbieTaskList = newbieTaskList;
    }

    public List<UserMissionModel> getDailyTaskList() {
        return dailyTaskList;
    }

    public void setDailyTaskList(List<UserMissionModel> dailyTaskList) {
        this.dailyTaskList = dailyTaskList;
    }

    public void addNewbieTask(UserMissionModel missionModel) {
        this.newbieTaskList.add(missionModel);
    }

    /**
     * Appends in call order, and duplicates are kept.
     */
    public void addDailyTask(UserMissionModel missionModel) {
        this.dailyTaskList.add(missionModel);
    }

}
