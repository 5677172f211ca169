/*
 * Lombok bean for one node of an array-backed ring, with id, origin and next index; the all-args
 * constructor takes them in that order.
 */
package com.zennerix.newidea.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 环形推荐池的节点：next 为下一个节点在数组中的下标，最后一个节点指回 0
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CircleNode {
    private Long id;
    private String origin;
    private int next;
}
