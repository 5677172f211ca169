/*
 * Holds one user's status for one message; the three-argument constructor sets everything except
 * id and createTime.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 公共消息在每个用户下的状态
 */
@Data
@NoArgsConstructor
public class MessageUser {

    private Integer id;

    private Long userId;

    private Integer messageId;

    private Byte status;

    private Date createTime;

    public MessageUser(Long userId, Integer messageId, Byte status) {
        this.userId = userId;
        this.messageId = messageId;
        this.status = status;
    }
}
