/*
 * Forum recommendation request carrying user, area, placement, pull direction, page size, and
 * forum, topic and post fields. It extends BasicParam, but Lombok's equals and hashCode ignore
 * inherited fields because callSuper is false.
 */
package com.zennerix.newidea.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 社区推荐参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ForumParam extends BasicParam {
    private Long userId;
    private String areaCode;
    /** 运营位置，见 OperationLocationEnum */
    private Integer operationId;
    /** 1：下拉刷新，2：上拉加载 */
    private Integer actionType;
    private Integer pageSize;
    private Long forumId;
    private Long topicId;
    /** 逗号分隔的话题ID */
    private String channelIds;
    private Long postId;
    private Long postUserId;
    private Integer postNum;
}
