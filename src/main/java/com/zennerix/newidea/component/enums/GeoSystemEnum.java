/*
 * Names the map coordinate systems that a GeoPoint can be tagged with.
 */
package com.zennerix.newidea.component.enums;

/**
 * 地图坐标系
 *
 */
public enum GeoSystemEnum {
    AMAP,
    QQ_MAP
}
