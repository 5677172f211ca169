/*
 * Holds a shared earth radius in kilometres; the private constructor throws, so the class is never
 * instantiated.
 */
package com.zennerix.newidea.component.constant;

public final class LocationConstant {

    private LocationConstant() {
        // This is a utility class
        throw new UnsupportedOperationException(
                "This is a utility class and cannot be instantiated");
    }

    /**
     * 地球半径，单位：千米
     */
    public static double EARTH_RADIUS = 6378.137;
}
