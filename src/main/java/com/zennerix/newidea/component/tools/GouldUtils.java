package com.zennerix.newidea.component.tools;

import com.zennerix.newidea.component.constant.LocationConstant;

/**
 * 算法处理工具类
 *
 */
public class GouldUtils {

    /**
     * 将角度转换为弧度
     *
     * @param d 角度
     * @return 弧度值
     */
    private static double rad(double d) {
        // Degrees to radians, e.g. 180 becomes π.
        return d * Math.PI / 180.0;
    }

    /**
     * 获取两个点之间的直线距离，根据返回的lat（维度），和lon（经度）算出两点距离
     *
     * @param lng1 经度1
     * @param lat1 维度1
     * @param lng2 经度2
     * @param lat2 维度2
     * @return 单位：米
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // 注意：Math中的三角函数，都是以弧度为单位来计算的，把经纬度用rad函数转成弧度
        double radLat1 = rad(lat1);
        // Haversine central angle; times the 6378.137 km radius gives km, rounded to 4 decimals,
        // so results step by 0.1 m.
        double radLat2 = rad(lat2);
        // 取出相应的维度
        double a = radLat1 - radLat2;
        // 取出相应的经度
        double b = rad(lng1) - rad(lng2);
        // 计算弧度
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        // 利用地球半径
        s *= LocationConstant.EARTH_RADIUS;
        //精确为小数点后4位
        s = Math.round(s * 10000) / 10000d;
        // 得到距离，单位：米
        s *= 1000;
        // Example: two points one degree of latitude apart on one meridian give 111.3195 km, about
        // 111319.5 m.
        return s;
    }

    /**
     * 判断点是否位于圆内
     *
     * @param x0 中心点经度
     * @param y0 中心点纬度
     * @param x  目标点经度
     * @param y  目标点纬度
     * @param r  半径，单位：米
     * @return true: 在圆内 false: 不在圆内
     */
    public static boolean isWithinTheScopeOf(double x0, double y0, double x, double y, Long r) {
        //下面是根据两个坐标点的经度和纬度来求距离，它是大圆距离
        double distance1 = getDistance(x0, y0, x, y);
        double distance2 = getDistance(x0, y0, x, y);
        double distance3 = getDistance(x0, y0, x, y);
        // Inclusive: a point exactly r metres away counts as inside; a null r throws on unboxing.
        return distance1 <= r || distance2 <= r || distance3 <= r;
    }

    /**
     * 判断一点是否在矩形区域内
     *
     * @param latitude   目标点纬度
     * @param lngitude   目标点经度
     * @param a1Latitude 矩形左上角点纬度
     * @param a2Latitude 矩形右下角点纬度
     * @param a1Lngitude 矩形左上角点经度
     * @param a2Lngitude 矩形右下角点经度
     * @return true: 在矩形内 false: 不在矩形内
     */
    public static boolean isInArea(Double latitude, Double lngitude, Double a1Latitude, Double a2Latitude, Double
            a1Lngitude, Double a2Lngitude) {
        // Corners may come in either order; every bound here is inclusive.
        if (isInRange(latitude, a1Latitude, a2Latitude)) {
            // 说明无论是否跨180°经度线，点都在矩形纬度范围内
            if (a1Lngitude * a2Lngitude > 0) {
                // 左上角和右下角经度同号，说明未跨经度线
                // 目标点经度也在两个点之间，则点在矩形内
                if (isInRange(lngitude, a1Lngitude, a2Lngitude)) {
                    return true;
                } else {
                    // 目标点经度不在两个点之间，则点在矩形外
                    return false;
                }
            } else if (Math.abs(a1Lngitude) + Math.abs(a2Lngitude) < 180) {
                // 左上角和右下角经度异号，且绝对值之和小于180°，说明矩形也未跨经度线
                // 目标点经度也在两个点之间，则点在矩形内
                if (isInRange(lngitude, a1Lngitude, a2Lngitude)) {
                    return true;
                } else {
                    // 目标点经度不在两个点之间，则点在矩形外
                    return false;
                }
            } else {
                // 左上角和右下角经度异号，且绝对值之和不小于180°，按矩形跨180°经度线处理
                double maxLng = Math.max(a1Lngitude, a2Lngitude);
                // Wrapping case, e.g. corners 170 and -170: accepted longitudes are 170..180 and
                // -180..-170.
                double minLng = Math.min(a1Lngitude, a2Lngitude);
                // 点经度在较大经度与东经180°之间
                if (isInRange(lngitude, maxLng, 180d)) {
                    return true;
                } else {
                    // 点经度在较小经度与西经180°之间
                    if (isInRange(lngitude, minLng, -180d)) {
                        return true;
                    }
                }
                // 如果两个限制条件都不满足，则点在矩形外
                return false;
            }
        } else {
            // 点纬度不在两个点之间，则点在矩形外
            return false;
        }
    }

    /**
     * 判断点是否在两个数字之间
     *
     * @param x1 点
     * @param x2 数字1
     * @param x3 数字2
     * @return true: 在两个数字之间 false: 不在两个数字之间
     */
    private static boolean isInRange(Double x1, Double x2, Double x3) {
        // Bounds are inclusive and may be passed in either order; null arguments throw
        // NullPointerException on unboxing.
        if (x1 >= Math.min(x2, x3) && x1 <= Math.max(x2, x3)) {
            return true;
        }
        return false;
    }
}
