/*
 * Mutable public fields that ProjectionUtil.project fills in.
 */
package projection;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * A location projected onto a route: the link it fell on (startIndex, -1 when none), the
 * projected point, the distance along the route and the remaining distance/time.
 */
public class ProjectionResult {
    public int startIndex = -1;
    /**
     * Set to startIndex + 1 on a match.
     */
    public long endIndex;
    public Point point;
    public long distance;
    public long duration;
    public int walkDuration;
    /**
     * Stays 0 on a match; otherwise holds one of the ProjectionUtil STATUS_ codes.
     */
    public int status;
}
