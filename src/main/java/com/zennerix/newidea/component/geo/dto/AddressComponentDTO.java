package com.zennerix.newidea.component.geo.dto;

import lombok.Data;

/**
 * 经纬度对应的地址信息
 */
@Data
public class AddressComponentDTO {
}
