/*
 * Lombok @Data bean for a video recommendation, holding only its Long id.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

@Data
public class VideoRecommend {
    private Long id;
}
