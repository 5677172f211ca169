/*
 * Lombok @Data bean for a news item, holding only its Long id.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

@Data
public class News {
    private Long id;
}
