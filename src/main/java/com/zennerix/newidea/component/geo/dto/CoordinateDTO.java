package com.zennerix.newidea.component.geo.dto;

import lombok.Data;

/**
 * 地址对应的经纬度
 */
@Data
public class CoordinateDTO {
}
