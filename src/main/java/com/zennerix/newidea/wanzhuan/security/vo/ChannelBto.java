/*
 * A channel with its promotion link; equality includes the parent's fields.
 */
package com.zennerix.newidea.wanzhuan.security.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ChannelBto extends Channel {
    /**
     * 推广链接
     */
    private String generalizeUrl;
}
