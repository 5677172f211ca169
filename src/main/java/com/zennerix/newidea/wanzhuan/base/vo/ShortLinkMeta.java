/*
 * Holds a single sortUrl string with Lombok-generated accessors.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import lombok.Data;

@Data
public class ShortLinkMeta {

    private String sortUrl;
}
