/*
 * Plain mutable pair of long coordinates; DoublePoint.getLinkPoint builds these.
 */
package geometry;

/**
 * A point with whole-number map coordinates, used for route links.
 */
public class PointD {
    public long x;
    public long y;

    public PointD(long x, long y) {
        this.x = x;
        this.y = y;
    }
}
