/*
 * Holds one operation point for the route. Point, marker bitmap, image and url have no setters
 * here, while type, distance and click status can be changed. isValid needs both a point and a
 * marker bitmap; isShowPop needs the pop-up image.
 */
package com.baidu.wnplatform.operate.model;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * An operation POI along the walk route: its place, marker icon, pop-up image and link.
 */
public class OperateModel {
    private Point point;
    private Bitmap bitmap;
    private Bitmap image;
    private String url;
    private int type;
    private int status;
    private int distance;

    public Point getPoint() {
        return point;
    }

    /**
     * Returns the same field as getPoint.
     */
    public Point getPosition() {
        return point;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** 1 once the pop-up was clicked. */
    public int getStatus() {
        return status;
    }

    /**
     * Stores the value as given, without checking it.
     */
    public void updateClickState(int status) {
        this.status = status;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isValid() {
        return point != null && bitmap != null;
    }

    public boolean isShowPop() {
        return image != null;
    }
}
