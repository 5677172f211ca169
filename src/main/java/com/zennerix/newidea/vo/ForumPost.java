/*
 * Lombok bean carrying a forum post's id and its author's user id.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

@Data
public class ForumPost {
    private Long id;
    private Long userId;
}
