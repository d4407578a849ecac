/*
 * Measures progress along a route given as an ordered list of DoublePoint. It sums segment lengths
 * between indices, adds each point's stored getDistanceToEnd to the straight-line distance from a
 * current position, and matches a position to a segment index. Segment lengths come from
 * CoordinateUtilEx.getDistanceByMc, and stored getDistanceToEnd values are divided by 1000 with
 * integer division. The last two methods report arrival and departure to LocationManager using the
 * route index selected in BusSelectionCache.
 */
package com.baidu.baidumaps.route.bus.reminder.utils;

import com.baidu.baidumaps.route.bus.cache.BusSelectionCache;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

import java.util.List;

import geometry.DoublePoint;

public class RouteProgressUtils {

    public RouteProgressUtils() {
    }

    /**
     * Sums the segments from startIndex to endIndex, so a start of 2 and an end of 5 adds segments
     * 2-3, 3-4 and 4-5. It returns 0 for a null or empty list, a negative start, an end not above
     * the start, or an end past the last index.
     */
    public static double getDistanceBetween(int startIndex, int endIndex, List<DoublePoint> mRoutePoints) {
        double length = 0.0D;
        if (mRoutePoints != null && mRoutePoints.size() > 0 &&
                startIndex >= 0 && endIndex > startIndex && endIndex < mRoutePoints.size()) {
            for (int i = startIndex; i < endIndex; ++i) {
                length += com.baidu.platform.comapi.location
                        .CoordinateUtilEx.getDistanceByMc(mRoutePoints.get(i), mRoutePoints.get(i + 1));
            }
        }

        return length;
    }

    /**
     * With 10 points, a matchIndex of 7 takes point 8, adding its getDistanceToEnd / 1000 plus the
     * straight-line gap to point 8. A matchIndex of 8 or more falls back to point 9 and adds only
     * the straight-line gap to it.
     */
    public static int getEstimatedArrivalTime(Point point, int matchIndex, List<DoublePoint> mRoutePoints) {
        int seconds = 0;
        if (mRoutePoints != null && mRoutePoints.size() > 0) {
            int nextPointIndex = mRoutePoints.size() - 1;
            if (matchIndex < mRoutePoints.size() - 2) {
                nextPointIndex = (int) (matchIndex + 1);
                seconds += mRoutePoints.get(nextPointIndex).getDistanceToEnd() / 1000;
            }

            seconds += (int) com.baidu.platform.comapi.location.CoordinateUtilEx
                    .getDistanceByMc(mRoutePoints.get(nextPointIndex), point);
        }

        return seconds;
    }

    public static int getRemainingTime(Point point, int matchIndex, List<DoublePoint> mRoutePoints) {
        int nextPointIndex = 0;
        int seconds = 0;

        // Index 0 is excluded, so a match on the first point adds nothing from getDistanceToEnd(). A
        // value of 12,345 adds 12.
        if (matchIndex > 0 && mRoutePoints != null && mRoutePoints.size() > matchIndex) {
            nextPointIndex = mRoutePoints.get(matchIndex).getDistanceToEnd() / 1000;
        }

        // Unlike the block above, this also runs for matchIndex 0; a negative index or a null list
        // makes the method return 0.
        if (matchIndex >= 0 && mRoutePoints != null && mRoutePoints.size() > matchIndex) {
            seconds += (int) com.baidu.platform.comapi.location.CoordinateUtilEx.getDistanceByMc(mRoutePoints.get(matchIndex), point);
        }
        return nextPointIndex + seconds;
    }

    public static int getStepRemainingTime(Point point, int matchIndex, List<DoublePoint> mRoutePoints) {
        int nextPointIndex = 0;
        int seconds = 0;

        if (mRoutePoints != null && matchIndex >= 0 && matchIndex < mRoutePoints.size()) {
            int attachIndex;
            // This block runs only when neither the matched point nor its successor is a step end;
            // it then adds the stored distance from the successor to the next step end, for
            // example (5000 - 2000) / 1000 = 3.
            if (!mRoutePoints.get(matchIndex).isStepEnd() && matchIndex + 1 < mRoutePoints.size()
                    && !mRoutePoints.get(matchIndex + 1).isStepEnd()) {
                // 未找到后续关键点时沿用当前点
                nextPointIndex = matchIndex;
                for (attachIndex = matchIndex + 1; attachIndex < mRoutePoints.size(); ++attachIndex) {
                    if (mRoutePoints.get(attachIndex).isStepEnd()) {
                        nextPointIndex = attachIndex;
                        break;
                    }
                }

                // The cast applies to the difference before the division, so the division by 1000
                // is an integer division.
                seconds = (int) (mRoutePoints.get(matchIndex + 1).getDistanceToEnd() - mRoutePoints.get(nextPointIndex).getDistanceToEnd()) / 1000;
            }

            // The distance is measured to the matched point if it is a key point or the last point,
            // otherwise to its successor.
            attachIndex = mRoutePoints.get(matchIndex).isStepEnd() || matchIndex == mRoutePoints.size() - 1
                    ? matchIndex : matchIndex + 1;
            // Adds the straight-line distance from the position to the attach point chosen just
            // above.
            seconds += (int) com.baidu.platform.comapi.location.CoordinateUtilEx.getDistanceByMc(point, mRoutePoints.get(attachIndex));
        }

        return seconds;
    }

    /**
     * Sums every segment from matchIndex to the last point, so a matchIndex on the last point
     * gives 0.
     */
    public static double getDistanceToEnd(int matchIndex, List<DoublePoint> mRoutePoints) {
        double length = 0.0D;
        if (matchIndex >= 0 && matchIndex < mRoutePoints.size()) {
            for (int i = matchIndex; i < mRoutePoints.size() - 1; ++i) {
                length += com.baidu.platform.comapi.location.CoordinateUtilEx.getDistanceByMc(mRoutePoints.get(i), mRoutePoints.get(i + 1));
            }
        }

        return length;
    }

    /**
     * Sums segments 0 to matchIndex - 1; since matchIndex is below the size, i + 1 never passes
     * the end of the list, and a matchIndex of 0 gives 0.
     */
    public static double getDistanceFromStart(int matchIndex, List<DoublePoint> mRoutePoints) {
        double length = 0.0D;
        if (matchIndex >= 0 && mRoutePoints != null && matchIndex < mRoutePoints.size()) {
            for (int i = 0; i < matchIndex; ++i) {
                length += com.baidu.platform.comapi.location.CoordinateUtilEx.getDistanceByMc(mRoutePoints.get(i), mRoutePoints.get(i + 1));
            }
        }

        return length;
    }

    /**
     * Scans segments forward from index and returns the first segment index whose bounding box
     * contains the point and that the point lies on or near, or -1 if no segment matches.
     * xLeftBound and yUpperBound hold the larger coordinates, and xRightBound and yBelowBound the
     * smaller.
     */
    public static int matchRoutePoint(List<DoublePoint> mRoutePoints, double xPointTmp, double yPointTmp, int index) {
        double m;
        double xLeftBound;
        double xRightBound;
        double yUpperBound;
        double yBelowBound;
        // The loop stops one short of the end so pointEnd is always valid; segments before index
        // are never revisited.
        for (int i = index; i < mRoutePoints.size() - 1; ++i) {
            Point pointStart = mRoutePoints.get(i);
            Point pointEnd = mRoutePoints.get(i + 1);
            if (pointStart.getDoubleX() >= pointEnd.getDoubleX()) {
                xLeftBound = pointStart.getDoubleX();
            } else {
                xLeftBound = pointEnd.getDoubleX();
            }
            if (pointStart.getDoubleX() <= pointEnd.getDoubleX()) {
                xRightBound = pointStart.getDoubleX();
            } else {
                xRightBound = pointEnd.getDoubleX();
            }
            if (pointStart.getDoubleY() >= pointEnd.getDoubleY()) {
                yUpperBound = pointStart.getDoubleY();
            } else {
                yUpperBound = pointEnd.getDoubleY();
            }
            if (pointStart.getDoubleY() <= pointEnd.getDoubleY()) {
                yBelowBound = pointStart.getDoubleY();
            } else {
                yBelowBound = pointEnd.getDoubleY();
            }
            // A point equal to the segment's end returns i + 1, the index of that end point, and
            // not i.
            if (xPointTmp <= xLeftBound && xPointTmp >= xRightBound && yPointTmp <= yUpperBound && yPointTmp >= yBelowBound) {
                if (yPointTmp == pointStart.getDoubleY() && xPointTmp == pointStart.getDoubleX()) {
                    return i;
                }

                if (yPointTmp == pointEnd.getDoubleY() && xPointTmp == pointEnd.getDoubleX()) {
                    return i + 1;
                }

                // For a vertical segment the point's x is compared with getIntX of the start; for
                // a horizontal one, its y must equal the start's y.
                if (pointEnd.getDoubleX() == pointStart.getDoubleX() && pointStart.getDoubleY() != pointEnd.getDoubleY()) {
                    if (xPointTmp == pointStart.getIntX() && yPointTmp <= yUpperBound && yPointTmp >= yBelowBound) {
                        return i;
                    }
                } else if (pointStart.getDoubleY() == pointEnd.getDoubleY() && pointStart.getDoubleX() != pointEnd.getDoubleX()) {
                    if (yPointTmp == pointStart.getDoubleY() && xPointTmp <= xLeftBound && xPointTmp >= xRightBound) {
                        return i;
                    }
                } else if (pointStart.getDoubleY() != pointEnd.getDoubleY() && pointStart.getDoubleX() != pointEnd.getDoubleX()) {
                    // A point within 3 units of the start on both axes matches before any slope is
                    // computed.
                    if (Math.abs(xPointTmp - pointStart.getDoubleX()) <= 3.0D && Math.abs(yPointTmp - pointStart.getDoubleY()) <= 3.0D) {
                        return i;
                    }

                    // c = (m - n) / (1 + m·n) is the tangent of the angle between the segment and
                    // the line from its start to the point; |c| ≤ 0.2 accepts about 11.3 degrees.
                    // For segment (0,0) to (10,10) and point (5,6), m = 1, n = 1.2 and c ≈ -0.09,
                    // which matches.
                    m = (pointEnd.getDoubleY() - pointStart.getDoubleY()) / (pointEnd.getDoubleX() - pointStart.getDoubleX());
                    double n = (yPointTmp - pointStart.getDoubleY()) / (xPointTmp - pointStart.getDoubleX());
                    double c = (m - n) / (m * n + 1.0D);
                    if (-0.2D <= c && c <= 0.2D) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * notifyArrival and notifyDeparture differ only in the first status argument, 1 or 2; both
     * send the selected route index and the time from RouteUtil.getPBBusTime.
     */
    public static void notifyArrival() {
        LocationManager.getInstance().notifyArrivalStatus(1, BusSelectionCache.getInstance().getSelectedIndex(), RouteUtil.getPBBusTime());
    }

    public static void notifyDeparture() {
        LocationManager.getInstance().notifyArrivalStatus(2, BusSelectionCache.getInstance().getSelectedIndex(), RouteUtil.getPBBusTime());
    }
}
