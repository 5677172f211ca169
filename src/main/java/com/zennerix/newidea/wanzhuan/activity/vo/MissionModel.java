/*
 * Groups missions into a newbie list and a daily list, plus one image string; the lists are filled
 * item by item through the add methods or replaced whole through the setters.
 */
package com.zennerix.newidea.wanzhuan.activity.vo;

import java.util.ArrayList;
import java.util.List;

public class MissionModel {

    /**
     * Both lists start empty so adding works without a setter call first; a null passed to a
     * setter makes later adds on that list throw.
     */
    private List<UserMissionModel> newbieTaskList = new ArrayList<>();

    private List<UserMissionModel> dailyTaskList = new ArrayList<>();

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
        newbieTaskList.add(missionModel);
    }

    public void addDailyTask(UserMissionModel missionModel) {
        dailyTaskList.add(missionModel);
    }

}
