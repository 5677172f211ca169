/*
 * Post query criteria: user and area, forum and topic selectors, brilliant, hot and hotScore
 * values, a lastTime string, a size, and forum and topic id lists named as filters.
 */
package com.zennerix.newidea.param;

import lombok.Data;

import java.util.List;

/**
 * 帖子查询参数
 */
@Data
public class ForumQueryParam {
    private Long userId;
    private String areaCode;
    private Long forumId;
    private Long topicId;
    private List<Long> topicIds;
    private Integer brilliant;
    private Integer hot;
    private Integer hotScore;
    private String lastTime;
    private Integer size;
    private List<Long> filterForumId;
    private List<Long> filterTopicId;
}
