/*
 * Lombok @Data bean for a news tag, holding only its Long id.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

@Data
public class NewsTag {
    private Long id;
}
