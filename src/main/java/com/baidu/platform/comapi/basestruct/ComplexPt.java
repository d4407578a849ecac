/*
 * Polyline geometry with a type and bounding corners, built from and flattened back to a
 * delta-encoded int list, and convertible from scaled GCJ02 to Mercator. createComplexPt always
 * yields one part; toIntArray joins every part into one stream, so a round trip turns several
 * parts into one.
 */
package com.baidu.platform.comapi.basestruct;

import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线坐标集合。整数数组形式为五个头部值（类型、左下 x/y、右上 x/y），其后是相对前一点的
 * x/y 差值对，第一对为绝对坐标。
 */
public class ComplexPt {
    private static final int HEADER_SIZE = 5;

    public int eType;
    public Point mLL;
    public Point mRu;
    public ArrayList<ArrayList<Point>> mGeoPt = new ArrayList<>();

    public static ComplexPt createComplexPt(List<Integer> spath) {
        // Fewer than five ints gives null; exactly five gives one empty part, so isEmpty is true.
        if (spath == null || spath.size() < HEADER_SIZE) {
            return null;
        }
        ComplexPt cpt = new ComplexPt();
        cpt.eType = spath.get(0);
        cpt.mLL = new Point(spath.get(1), spath.get(2));
        cpt.mRu = new Point(spath.get(3), spath.get(4));
        ArrayList<Point> points = new ArrayList<>();
        int x = 0;
        int y = 0;
        // Running sums undo the deltas, and the first pair adds to 0 so it stays absolute: [1, 0,
        // 0, 9, 9, 100, 200, 5, -3] gives (100, 200) and (105, 197). A trailing unpaired int is
        // dropped by the i + 1 < size test.
        for (int i = HEADER_SIZE; i + 1 < spath.size(); i += 2) {
            x += spath.get(i);
            y += spath.get(i + 1);
            points.add(new Point(x, y));
        }
        cpt.mGeoPt.add(points);
        return cpt;
    }

    public boolean isEmpty() {
        return mGeoPt == null || mGeoPt.isEmpty() || mGeoPt.get(0).isEmpty();
    }

    /**
     * 所有分段的点依次连接成一个列表
     */
    public ArrayList<Point> getOriginPointList() {
        ArrayList<Point> list = new ArrayList<>();
        if (mGeoPt != null) {
            for (ArrayList<Point> part : mGeoPt) {
                list.addAll(part);
            }
        }
        return list;
    }

    public ArrayList<Integer> toIntArray() {
        ArrayList<Integer> out = new ArrayList<>();
        out.add(eType);
        // Null corners are written as 0.
        out.add(mLL == null ? 0 : mLL.getIntX());
        out.add(mLL == null ? 0 : mLL.getIntY());
        out.add(mRu == null ? 0 : mRu.getIntX());
        out.add(mRu == null ? 0 : mRu.getIntY());
        // Starting from 0 makes the first delta the absolute point, mirroring createComplexPt.
        int x = 0;
        int y = 0;
        for (Point p : getOriginPointList()) {
            out.add(p.getIntX() - x);
            out.add(p.getIntY() - y);
            x = p.getIntX();
            y = p.getIntY();
        }
        return out;
    }

    /**
     * 坐标由放大 100000 倍的 GCJ02 经纬度转为墨卡托坐标
     */
    public ComplexPt toComplexPtGCJ2MC() {
        ComplexPt cpt = new ComplexPt();
        cpt.eType = eType;
        cpt.mLL = gcjToMc(mLL);
        cpt.mRu = gcjToMc(mRu);
        for (ArrayList<Point> part : mGeoPt) {
            ArrayList<Point> converted = new ArrayList<>();
            for (Point p : part) {
                converted.add(gcjToMc(p));
            }
            cpt.mGeoPt.add(converted);
        }
        return cpt;
    }

    private static Point gcjToMc(Point p) {
        // Scaled values are divided by 100000 before conversion, so an x of 11640000 becomes
        // 116.4.
        return CoordinateUtil.gcj02Tobd09mc(p.x / 100000.0, p.y / 100000.0);
    }
}
