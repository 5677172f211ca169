/*
 * Lombok bean for an activity with a start and end time; its state holds one of the STATE codes, 1
 * waiting, 2 running or 3 closed.
 */
package com.zennerix.newidea.wanzhuan.activity.vo;

import lombok.Data;

import java.util.Date;

/**
 * 活动
 */
@Data
public class Activity {

    /** 活动状态 */
    public static final class STATE {
        /** 等待上线 */
        public static final Byte WAITING = 1;
        /** 进行中 */
        public static final Byte RUNNING = 2;
        /** 已完成 */
        public static final Byte CLOSED = 3;
    }

    private Long id;
    private Byte state;
    private Date startTime;
    private Date endTime;
}
