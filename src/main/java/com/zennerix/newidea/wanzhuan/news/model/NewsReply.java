/*
 * Holds one reply to a news item, with its author's and parent author's names and images, a delete
 * flag and time; the two constructors fill one side each.
 */
package com.zennerix.newidea.wanzhuan.news.model;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class NewsReply {
    private Long id;
    private Long newsId;
    private Long parentId;
    private Long userId;
    private String nickname;
    private String headImg;
    private Long parentUserId;
    private String parentNickname;
    private String parentHeadImg;
    private String replyContent;
    // 1:已删除
    private Byte deleteFlag;
    private Date addTime;

    /** 被回复人的信息 */
    public NewsReply(String parentNickname, String parentHeadImg, Long parentUserId) {
        // Leaves id, content and the replier's own fields null.
        this.parentNickname = parentNickname;
        this.parentHeadImg = parentHeadImg;
        this.parentUserId = parentUserId;
    }

    /** 评论人的信息 */
    public NewsReply(Long userId, String nickname, String headImg) {
        // Leaves id, content and all parent fields null.
        this.userId = userId;
        this.nickname = nickname;
        this.headImg = headImg;
    }
}
