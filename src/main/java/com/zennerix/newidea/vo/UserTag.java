/*
 * Lombok @Data bean for a user tag, holding only its Long id.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

@Data
public class UserTag {
    private Long id;
}
