/*
 * Mutable pair of doubles that can be read either as x/y or as longitude/latitude, with integer
 * Mercator accessors that truncate.
 */
package geo;

/**
 * 平面坐标点（墨卡托 x/y，或经度/纬度）
 */
public class DoubleGeoPoint {
    private double x;
    private double y;

    public DoubleGeoPoint() {
    }

    public DoubleGeoPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the two coordinates, so later changes to other do not affect this point.
     */
    public DoubleGeoPoint(DoubleGeoPoint other) {
        this(other.x, other.y);
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getLongitude() { return x; }
    public double getLatitude() { return y; }
    /**
     * The cast truncates toward zero: 12.9 gives 12 and -12.9 gives -12.
     */
    public int getMcX() { return (int) x; }
    public int getMcY() { return (int) y; }
    /**
     * setIntX and setMcX both store the int as a double; they differ only in name.
     */
    public void setIntX(int x) { this.x = x; }
    public void setIntY(int y) { this.y = y; }
    public void setMcX(int x) { this.x = x; }
    public void setMcY(int y) { this.y = y; }

    @Override
    public String toString() {
        return "GeoPoint2{" + x + ", " + y + '}';
    }
}
