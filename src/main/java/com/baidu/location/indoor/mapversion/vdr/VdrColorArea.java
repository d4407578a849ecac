/*
 * Matches positions against one server-coloured stretch of the route. update keeps the colour info
 * and cuts the route locations down to the run from the point nearest the first segment's start
 * through the point nearest the last segment's end. The other tests read that state under the same
 * instance lock. isInArea and isNearArea use only segment endpoints, isInPolygon uses their
 * bounding box, and isOnRoute and getCenter use the cut points. Subclasses see isActive true from
 * the first update until reset.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import com.baidu.location.indoor.GeoMath;

import java.util.ArrayList;
import java.util.List;

/**
 * A stretch of the route coloured by the server (one colour-info type): its segments and the
 * route points between the first segment's start and the last segment's end.
 */
public class VdrColorArea {
    /** Distance (m) within which a point counts as at a segment end. */
    private static final double NEAR_M = 50.0;

    protected VdrColorInfo colorInfo;
    protected ArrayList<Location> points;

    public synchronized void update(VdrColorInfo info, ArrayList<Location> routeLocations) {
        colorInfo = info;
        // Cleared first, so an update with no segments or no route leaves points null rather than
        // the previous area's points; colorInfo still becomes info, so isActive turns true.
        points = null;
        List<VdrColorSegment> segs = info.getColorSegments();
        if (segs == null || segs.isEmpty() || routeLocations == null) {
            return;
        }
        VdrColorSegment first = segs.get(0);
        VdrColorSegment last = segs.get(segs.size() - 1);
        int from = nearestIndex(routeLocations, first.getStartLat(), first.getStartLon());
        int to = nearestIndex(routeLocations, last.getEndLat(), last.getEndLon());
        // from is -1 only for an empty route. If the end matches an earlier point than the start,
        // for example from 40 and to 12 on a looping route, points stays null.
        if (from >= 0 && to >= from) {
            // Copied into a new list, so later structural changes to the route list do not affect
            // it; the Location objects themselves are shared.
            points = new ArrayList<>(routeLocations.subList(from, to + 1));
        }
    }

    /**
     * Linear scan in which ties keep the earliest index; an empty list gives -1.
     */
    private static int nearestIndex(List<Location> locs, double lat, double lon) {
        int best = -1;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < locs.size(); i++) {
            double d = GeoMath.haversineDistance(lat, lon, locs.get(i).getLatitude(), locs.get(i).getLongitude());
            if (d < bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return best;
    }

    private synchronized boolean nearAny(double lat, double lon, boolean starts) {
        if (colorInfo == null || colorInfo.getColorSegments() == null) {
            return false;
        }
        for (VdrColorSegment s : colorInfo.getColorSegments()) {
            double d = starts ? GeoMath.haversineDistance(lat, lon, s.getStartLat(), s.getStartLon())
                    : GeoMath.haversineDistance(lat, lon, s.getEndLat(), s.getEndLon());
            // The test is strict: a point exactly 50 m away does not count.
            if (d < NEAR_M) {
                return true;
            }
        }
        return false;
    }

    /** Near the start of a segment: the area begins here. */
    public boolean isInArea(double lat, double lon) {
        return nearAny(lat, lon, true);
    }

    /** Near the end of a segment: the area ends here. */
    public boolean isNearArea(double lat, double lon) {
        return nearAny(lat, lon, false);
    }

    /** Inside the bounding box of the segments. */
    public synchronized boolean isInPolygon(double lat, double lon) {
        if (colorInfo == null || colorInfo.getColorSegments() == null || colorInfo.getColorSegments().isEmpty()) {
            return false;
        }
        // Starts from the inverted extremes so the first segment sets the box. For example,
        // segments (30.0,120.0)-(30.1,120.2) give 30.0..30.1 by 120.0..120.2, edges included.
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (VdrColorSegment s : colorInfo.getColorSegments()) {
            minLat = Math.min(minLat, Math.min(s.getStartLat(), s.getEndLat()));
            maxLat = Math.max(maxLat, Math.max(s.getStartLat(), s.getEndLat()));
            minLon = Math.min(minLon, Math.min(s.getStartLon(), s.getEndLon()));
            maxLon = Math.max(maxLon, Math.max(s.getStartLon(), s.getEndLon()));
        }
        return lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon;
    }

    /** Within NEAR_M of a route point of the area. */
    public synchronized boolean isOnRoute(double lat, double lon) {
        if (points != null) {
            for (Location p : points) {
                if (GeoMath.haversineDistance(lat, lon, p.getLatitude(), p.getLongitude()) < NEAR_M) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized ArrayList<Location> getPoints() {
        return points;
    }

    /** The middle route point of the area. */
    public synchronized Location getCenter() {
        // For example, 5 points give index 2, and 4 points also give index 2, the later of the two
        // middles.
        return points == null || points.isEmpty() ? null : points.get(points.size() / 2);
    }

    public synchronized boolean isActive() {
        return colorInfo != null;
    }

    public synchronized void reset() {
        colorInfo = null;
        points = null;
    }
}
