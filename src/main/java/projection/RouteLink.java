/*
 * Plain public fields describing one route link.
 */
package projection;

import geometry.PointD;

/**
 * The segment between two consecutive route points: link i joins point startIndex and the next.
 */
public class RouteLink {
    public PointD start;
    public PointD end;
    /**
     * Compared in degrees with the heading in ProjectionUtil.project.
     */
    public int bearing;
    public int stepIndex;
    /**
     * Index of the link's first point; project also reads the point after it.
     */
    public int startIndex;
    public int length;
}
