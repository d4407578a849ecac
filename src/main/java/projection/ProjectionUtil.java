/*
 * Projects a location onto a route. findNearest asks a k-d tree for route points near the
 * location, and project then measures the location against the links on either side of one such
 * point, keeping the closest foot point within the squared-distance limit. That link, the foot
 * point and the distances derived from them fill a ProjectionResult.
 */
package projection;

import com.baidu.baidumaps.route.bus.kdtree.KdTree;
import com.baidu.baidumaps.route.bus.kdtree.KdTree.KdTreeNode;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import geometry.DoublePoint;

/**
 * Projects a location onto a route polyline (points plus the links between them).
 */
public class ProjectionUtil {
    /** The location is farther from the route than the limit allows. */
    public static final int STATUS_OFF_ROUTE = 4;
    /** No nearby link runs in the location's direction. */
    public static final int STATUS_WRONG_DIRECTION = 5;

    /**
     * A null point or tree gives null rather than an empty list, so callers must check for null
     * before picking a node.
     */
    public static List<KdTreeNode> findNearest(Point point, KdTree<KdTreeNode> kdTree, int count) {
        if (point == null || kdTree == null) {
            return null;
        }
        return kdTree.nearest(point.getDoubleX(), point.getDoubleY(), count);
    }

    public static ProjectionResult project(int routeIndex, Point point, List<DoublePoint> points, KdTreeNode node,
                                           List<RouteLink> links, long limit, String name) {
        // Angle -1 and a false flag turn the heading check off, so every in-range neighbouring
        // link is measured.
        return project(point, points, node, links, -1, new AtomicBoolean(false), routeIndex, limit);
    }

    /**
     * Projects point onto the links next to the given nearest node. With forward matching on and
     * a known direction (angle >= 0), links more than 90 degrees off that direction are skipped.
     * limit is the largest squared distance (map units) from the route that still matches. On no
     * match startIndex stays -1 and status tells why.
     */
    public static ProjectionResult project(Point point, List<DoublePoint> points, KdTreeNode node, List<RouteLink> links,
                                           int angle, AtomicBoolean forwardMatch, int routeIndex, long limit) {
        ProjectionResult result = new ProjectionResult();
        int k = node.getIndex();
        RouteLink best = null;
        Point bestPoint = null;
        double bestDist = Double.MAX_VALUE;
        boolean skipped = false;
        // Tries list positions k-1 and k; positions outside the list are skipped, so at either end
        // of the list only one link is tried.
        for (int i = k - 1; i <= k; i++) {
            if (i < 0 || i >= links.size()) {
                continue;
            }
            RouteLink link = links.get(i);
            if (forwardMatch.get() && angle >= 0) {
                // The gap is taken the short way round. Heading 350 and bearing 10 give 340, then
                // min(340, 20) = 20, so the link is kept. Heading 0 and bearing 180 give 180, so
                // it is skipped. A gap of exactly 90 is kept.
                int diff = Math.abs(angle - link.bearing) % 360;
                if (Math.min(diff, 360 - diff) > 90) {
                    skipped = true;
                    continue;
                }
            }
            DoublePoint a = points.get(link.startIndex);
            DoublePoint b = points.get(link.startIndex + 1);
            double dx = b.getDoubleX() - a.getDoubleX();
            double dy = b.getDoubleY() - a.getDoubleY();
            double len2 = dx * dx + dy * dy;
            // t is clamped to [0, 1] so the foot point stays on the link, and a zero-length link
            // gives point a. Example: a (0,0), b (10,0) and location (15,3) give t = 1.5, clamped
            // to 1, so q = (10,0) and the squared distance is 25 + 9 = 34.
            double t = len2 == 0 ? 0
                    : ((point.getDoubleX() - a.getDoubleX()) * dx + (point.getDoubleY() - a.getDoubleY()) * dy) / len2;
            t = Math.max(0, Math.min(1, t));
            Point q = new Point(a.getDoubleX() + t * dx, a.getDoubleY() + t * dy);
            double qx = q.getDoubleX() - point.getDoubleX();
            double qy = q.getDoubleY() - point.getDoubleY();
            double dist = qx * qx + qy * qy;
            // Strict less-than keeps link k-1 when two links tie.
            if (dist < bestDist) {
                bestDist = dist;
                best = link;
                bestPoint = q;
            }
        }
        if (best == null) {
            // When no link was measured, the status is wrong direction if any link was dropped by
            // the heading check, and off route otherwise.
            result.status = skipped ? STATUS_WRONG_DIRECTION : STATUS_OFF_ROUTE;
            return result;
        }
        if (bestDist > limit) {
            result.status = STATUS_OFF_ROUTE;
            return result;
        }
        DoublePoint start = points.get(best.startIndex);
        double along = CoordinateUtilEx.getDistanceByMc(start, bestPoint);
        result.startIndex = best.startIndex;
        result.endIndex = best.startIndex + 1;
        result.point = bestPoint;
        // Distances are in meters: along the route from its start, and left to its end.
        result.distance = (long) (start.getDistanceFromStart() / 1000 + along);
        result.duration = (long) Math.max(0, start.getDistanceToEnd() / 1000 - along);
        // Seconds to walk from the location to the route at 1 m/s.
        result.walkDuration = (int) CoordinateUtilEx.getDistanceByMc(point, bestPoint);
        return result;
    }
}
