/*
 * Extends NewsReply with a list of NewsReply children; Lombok adds only getters and setters.
 */
package com.zennerix.newidea.wanzhuan.news.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** 一级评论及其回复 */
@Getter
@Setter
public class NewsReplyVO extends NewsReply {
    private List<NewsReply> list;
}
