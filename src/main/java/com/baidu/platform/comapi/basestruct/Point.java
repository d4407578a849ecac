/*
 * A mutable serializable x/y pair of doubles with int views that truncate toward zero. The copy
 * constructor and setTo copy the fields, so later changes to the source Point do not carry over.
 * equals and hashCode agree on Double.compare semantics, but changing a point after putting it in
 * a hash set changes its hash.
 */
package com.baidu.platform.comapi.basestruct;

/**
 * 地图坐标点（墨卡托坐标或经纬度），x 为横坐标，y 为纵坐标
 */
public class Point implements java.io.Serializable {
    public double x;
    public double y;

    public Point() {
    }

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Point(Point pt) {
        // Throws NullPointerException when pt is null.
        this(pt.x, pt.y);
    }

    public int getIntX() {
        return (int) x;
    }

    public int getIntY() {
        return (int) y;
    }

    public double getDoubleX() {
        return x;
    }

    public double getDoubleY() {
        return y;
    }

    public void setIntX(int x) {
        this.x = x;
    }

    public void setIntY(int y) {
        this.y = y;
    }

    public void setDoubleX(double x) {
        this.x = x;
    }

    public void setDoubleY(double y) {
        this.y = y;
    }

    public void setTo(Point pt) {
        this.x = pt.x;
        this.y = pt.y;
    }

    public void setTo(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * 检索参数格式，如 "(12958160,4825907)"
     */
    public String toQuery() {
        // The cast truncates, so x = 12958160.7 is written as 12958160.
        return "(" + getIntX() + "," + getIntY() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Point)) {
            return false;
        }
        Point p = (Point) o;
        return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes as 31*h(x)+h(y), so swapped coordinates usually hash
        // differently.
        return Double.valueOf(x).hashCode() * 31 + Double.valueOf(y).hashCode();
    }

    @Override
    public String toString() {
        return "Point [x=" + x + ", y=" + y + "]";
    }
}
