/*
 * Lombok @Data bean for a news kind, holding only its Long id.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

@Data
public class NewsKind {
    private Long id;
}
