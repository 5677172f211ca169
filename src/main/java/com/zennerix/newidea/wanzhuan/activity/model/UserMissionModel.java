/*
 * Extends DailyTask with a newbie-task completion state and a newbie-task count for task list
 * responses.
 */
package com.zennerix.newidea.wanzhuan.activity.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class UserMissionModel extends DailyTask {
    /**
     * The constants are bytes, but the state field is an int. They widen without loss.
     */
    public static final byte TASK_STATE_NO = 0;
    public static final byte TASK_STATE_YES = 1;
    @ApiModelProperty(value = "新手任务状态,0：未完成，1：已完成")
    private int newbiewTaskState;
    /**
     * hidden = true leaves the count out of the generated API docs.
     */
    @ApiModelProperty(value = "新手任务总数",hidden = true)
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

    /**
     * Any int is accepted. Nothing limits the state to the two constants.
     */
    public void setNewbiewTaskState(int newbiewTaskState) {
        this.newbiewTaskState = newbiewTaskState;
    }

}
