/*
 * Holds only a Long id, with Lombok-generated accessors and equality.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import lombok.Data;

@Data
public class MPProxy {
    private Long id;
}
