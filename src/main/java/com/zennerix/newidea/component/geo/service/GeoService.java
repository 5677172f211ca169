package com.zennerix.newidea.component.geo.service;

import com.zennerix.newidea.component.geo.dto.AddressComponentDTO;
import com.zennerix.newidea.component.geo.dto.CoordinateDTO;
import com.zennerix.newidea.component.geo.param.GeoPoint;

/**
 * 地图服务
 *
 */
public interface GeoService {

    /**
     * 获取两个点之间的直线距离
     *
     * @param g1 点P1
     * @param g2 点P2
     * @return 距离值
     */
    Double getDistance(GeoPoint g1, GeoPoint g2);

    /**
     * 根据地址获取经纬度
     * @param address 地址
     * @return 经纬度
     */
    CoordinateDTO getCoordinate(String address);

    /**
     * 判断点是否位于圆内
     *
     * @param center 中心点
     * @param point  目标点
     * @param radius 半径，单位：米
     * @return 是否在圆内
     */
    Boolean isWithinTheScopeOf(GeoPoint center, GeoPoint point, Long radius);

    /**
     * 目标点是否在矩形内
     *
     * @param point  目标点
     * @param startP 矩形对角起始点
     * @param endP   矩形对角结束点
     * @return 目标点是否在矩形内
     */
    Boolean isInArea(GeoPoint point, GeoPoint startP, GeoPoint endP);

    /**
     * 经纬度获取具体地址
     * @param g 经纬度
     * @return 详细地址信息
     */
    AddressComponentDTO getAddress(GeoPoint g);
}
