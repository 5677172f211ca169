/*
 * Lombok bean tying a user to a novice task id, with a completion state byte.
 */
package com.zennerix.newidea.wanzhuan.activity.vo;

import lombok.Data;

/**
 * 用户新手任务记录，state 0：未完成，1：已完成
 */
@Data
public class NoviceTaskRecord {
    private Long id;
    private Long taskId;
    private Long userId;
    private Byte state;
}
