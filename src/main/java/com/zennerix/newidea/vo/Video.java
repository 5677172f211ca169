/*
 * Lombok @Data bean for a video, holding only its Long id.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

@Data
public class Video {
    private Long id;
}
