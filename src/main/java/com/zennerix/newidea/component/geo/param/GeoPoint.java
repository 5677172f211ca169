/*
 * Latitude and longitude pair created through Lombok's builder.
 */
package com.zennerix.newidea.component.geo.param;

import com.zennerix.newidea.component.enums.GeoSystemEnum;
import lombok.Builder;
import lombok.Data;

/**
 * 地图坐标
 *
 */
@Builder
@Data
public class GeoPoint {
    private Double lat;
    private Double lng;
    /**
     * Builder.Default keeps AMAP when a builder call omits geoSystem; without it, the builder
     * would leave the field null.
     */
    @Builder.Default
    private GeoSystemEnum geoSystem = GeoSystemEnum.AMAP;
}
