/*
 * Holds one message for a user, with read status and send schedule fields; Lombok supplies
 * accessors and the no-argument constructor.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户消息，userId 为 0 的是公共消息
 */
@Data
@NoArgsConstructor
public class Message {

    private Integer id;

    private Long userId;

    private String title;

    private String content;

    /** 消息类型，MessageEnum 的 type */
    private String type;

    /** 状态：0未读，1已读，2删除 */
    private Byte status;

    /** 0立即发送，其他为定时发送 */
    private Integer sendType;

    /** 0待发送，1已发送 */
    private Integer sendState;

    private String sendTime;

    private Date createTime;

    /**
     * Sets the four content fields; status and send fields stay null.
     */
    public Message(Long userId, String title, String content, String type) {
        this.userId = userId;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    /**
     * Sets only user and status, leaving every other field null.
     */
    public Message(Long userId, Byte status) {
        this.userId = userId;
        this.status = status;
    }
}
