/*
 * Keeps one process-wide set of footprint route data: start and end points with their names, an
 * optional via point and an extra info string. Callers reach the shared object through getInstance
 * and write and read fields through it, so a value one caller sets stays visible to every other
 * caller until overwritten.
 */
package com.baidu.baiduwalknavi.footprints;

import com.baidu.platform.comapi.basestruct.Point;

public class FootprintInfo {
    private static FootprintInfo instance;
    Point startPoint;
    String startName;
    Point endPoint;
    String endName;
    Point viaPoint;
    String extraInfo;

    private FootprintInfo() {
    }

    public static FootprintInfo getInstance() {
        // The object is created on the first call, later calls return the same object, and nothing
        // here ever clears it.
        if (instance == null) {
            instance = new FootprintInfo();
        }
        return instance;
    }

    public Point getStartPoint() {
        return this.startPoint;
    }

    public String getStartName() {
        return this.startName;
    }

    public Point getEndPoint() {
        return this.endPoint;
    }

    public String getEndName() {
        return this.endName;
    }

    public Point getViaPoint() {
        return this.viaPoint;
    }

    public void setStartPoint(Point point) {
        this.startPoint = point;
    }

    public void setStartName(String str) {
        this.startName = str;
    }

    public void setEndPoint(Point point) {
        this.endPoint = point;
    }

    public void setEndName(String str) {
        this.endName = str;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setViaPoint(Point point) {
        this.viaPoint = point;
    }
}
