/*
 * Mixed-feed request extending BasicParam; pageSize defaults to 10 when unset, and inherited
 * fields are left out of equals and hashCode.
 */
package com.zennerix.newidea.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 混合推荐请求参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MixQueryParam extends BasicParam {
    private Long userId;
    /** 2上划，1下拉 */
    private Integer actionType;
    private Integer pageSize = 10;
    private String areaCode;
}
