/*
 * Holds one user feedback entry with reply text, replier id, status and timestamps.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户意见反馈
 */
@Data
@NoArgsConstructor
public class Feedback {

    private Long id;

    private Long userId;

    private String content;

    private String replyContent;

    private Long replyUserId;

    /** 0未处理，1已处理 */
    private Integer status;

    private Date createTime;

    private Date updateTime;

    /**
     * Sets only user and content; id, reply, status and times stay null.
     */
    public Feedback(Long userId, String content) {
        this.userId = userId;
        this.content = content;
    }
}
