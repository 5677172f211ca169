/*
 * Carries one task's inherited data plus a newbie state and a newbie count, both plain ints that
 * are stored with no checks on their values.
 */
package com.zennerix.newidea.wanzhuan.activity.vo;

import com.zennerix.newidea.wanzhuan.activity.model.DailyTask;

public class UserMissionModel extends DailyTask{

    /**
     * These are the values for the newbie state field; a new instance starts at 0, which equals
     * TASK_STATE_NO.
     */
    public final static int TASK_STATE_NO = 0;

    public final static int TASK_STATE_YES = 1;

    /** 新手任务状态 0：未完成 1：已完成 */
    private int newbiewTaskState;

    private int newbiewTaskCount;

    public int getNewbiewTaskCount() {
        return newbiewTaskCount;
    }

    public void setNewbiewTaskCount(int newbiewTaskCount) {
        this.newbiewTaskCount = newbiewTaskCount;
    }

    public int getNewbiewTaskState() {
        return newbiewTaskState;
    }

    public void setNewbiewTaskState(int newbiewTaskState) {
        this.newbiewTaskState = newbiewTaskState;
    }
}
