/*
 * Lombok @Data bean holding only a Long id, with generated accessors, equals and hashCode.
 */
package com.zennerix.newidea.vo;

import lombok.Data;

@Data
public class CommonTag {
    private Long id;
}
