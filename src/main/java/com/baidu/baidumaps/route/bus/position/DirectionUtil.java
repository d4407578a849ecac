/*
 * Converts the offset between two points into an integer bearing in degrees, clockwise from the
 * positive y axis, returning -1 when either point is null.
 */
package com.baidu.baidumaps.route.bus.position;

import com.baidu.platform.comapi.basestruct.Point;

import geometry.PointD;

public class DirectionUtil {

    /**
     * 方向计算
     */
    private static int computeBearing(long i, long j) {
        // Zero x offset: straight along y, 0 when y grows or stays the same and 180 otherwise.
        if (i == 0) {
            if (j >= 0) {
                return 0;
            } else {
                return 180;
            }
        } else if (i > 0) {
            // Example: offset (1, 1) gives atan 45 degrees and bearing 45; (1, 0) gives 90; the
            // int cast truncates toward zero.
            return (90 - (int) ((Math.atan((double) j / i)) * 180 / Math.PI));
        } else {
            // Negative x covers the other half: offset (-1, 1) gives atan −45 and bearing 315.
            return (270 - (int) ((Math.atan((double) j / i)) * 180 / Math.PI));
        }
    }

    /**
     * 方向计算
     * @return 角度
     */
    public static int getBearing(Point point1, Point point2) {
        if (point1 != null && point2 != null) {
            long i = point2.getIntX() - point1.getIntX();
            long j = point2.getIntY() - point1.getIntY();
            return computeBearing(i, j);
        }
        return -1;
    }

    /**
     * 方向计算
     * @return 角度
     */
    public static int getBearingOfCoords (PointD point1, PointD point2) {
        if (point1 != null && point2 != null) {
            long i = point2.x - point1.x;
            long j = point2.y - point1.y;
            return computeBearing(i, j);
        }
        return -1;
    }
}
