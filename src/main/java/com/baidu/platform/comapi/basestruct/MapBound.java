/*
 * An axis-aligned rectangle given by two corner Points and serializable together with them. The
 * Point setters store the caller's object without copying it, so later changes to that Point show
 * up in the bound.
 */
package com.baidu.platform.comapi.basestruct;

/**
 * 矩形范围：左下角与右上角
 */
public class MapBound implements java.io.Serializable {
    public Point leftBottomPt = new Point();
    public Point rightTopPt = new Point();

    public MapBound() {
    }

    public MapBound(int left, int bottom, int right, int top) {
        setLeftBottomPt(left, bottom);
        setRightTopPt(right, top);
    }

    public void setLeftBottomPt(Point pt) {
        leftBottomPt = pt;
    }

    public void setLeftBottomPt(int x, int y) {
        leftBottomPt = new Point(x, y);
    }

    public void setRightTopPt(Point pt) {
        rightTopPt = pt;
    }

    public void setRightTopPt(int x, int y) {
        rightTopPt = new Point(x, y);
    }

    public Point getCenterPt() {
        // Each coordinate pair is summed as doubles and then halved, with no rounding: x corners
        // 10 and 21 give 15.5.
        return new Point((leftBottomPt.x + rightTopPt.x) / 2, (leftBottomPt.y + rightTopPt.y) / 2);
    }

    /**
     * 检索参数格式，如 "(llx,lly;rux,ruy)"
     */
    public String toQuery() {
        // The corners are truncated through getIntX/getIntY, so a left-bottom of (1.9, 2.0) is
        // written as "(1,2;".
        return "(" + leftBottomPt.getIntX() + "," + leftBottomPt.getIntY() + ";" + rightTopPt.getIntX() + ","
                + rightTopPt.getIntY() + ")";
    }
}
