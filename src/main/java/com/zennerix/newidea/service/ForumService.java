/*
 * Turns an ordered list of post ids into ring nodes, each tagged with the forum origin "1".
 */
package com.zennerix.newidea.service;

import com.zennerix.newidea.vo.CircleNode;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 社区帖子
 */
@Service
public class ForumService {

    /**
     * 社区帖子的来源标识
     */
    private static final String FORUM_ORIGIN = "1";

    /**
     * 把帖子固定池按顺序排成环：每个节点指向下一个，最后一个指回第一个
     */
    public CircleNode[] getCircleNode(List<Long> postIds) {
        // An empty list gives an empty array, and the loop never computes i % 0. For three ids the
        // next indexes are 1, 2 and 0.
        int size = postIds.size();
        CircleNode[] nodes = new CircleNode[size];
        for (int i = 0; i < size; i++) {
            nodes[i] = new CircleNode(postIds.get(i), FORUM_ORIGIN, (i + 1) % size);
        }
        return nodes;
    }
}
