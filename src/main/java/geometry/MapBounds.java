/*
 * The public edges default to -1, so a fresh instance fails isValid until its edges are set.
 */
package geometry;

/**
 * 地图范围（墨卡托），未设置的边为 -1
 */
public class MapBounds {
    public double left = -1;
    public double top = -1;
    public double right = -1;
    public double bottom = -1;

    /**
     * Needs left and top at zero or more, right past left, and top above bottom; for example left
     * 0, right 10, top 5 and bottom 5 fails.
     */
    public boolean isValid() {
        return left >= 0 && top >= 0 && right > left && top > bottom;
    }
}
