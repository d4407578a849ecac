package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;

/**
 * 屏幕像素与墨卡托坐标互换：以当前地图中心为屏幕中心，18 级时 1 像素为 1 个墨卡托单位，每低一级加倍
 */
public class Projection {
    private final MapController mController;

    public Projection(MapController controller) {
        mController = controller;
    }

    public GeoPoint fromPixels(int x, int y) {
        MapStatus status = mController.getMapStatus();
        double unit = Math.pow(2, 18 - status.level);
        MapStatus.WinRound win = status.winRound;
        double mx = status.centerPtX + (x - (win.left + win.right) / 2.0) * unit;
        double my = status.centerPtY - (y - (win.top + win.bottom) / 2.0) * unit;
        return new GeoPoint(my, mx);
    }

    public Point world2Screen(double x, double y, double z) {
        MapStatus status = mController.getMapStatus();
        double unit = Math.pow(2, 18 - status.level);
        MapStatus.WinRound win = status.winRound;
        return new Point((win.left + win.right) / 2.0 + (x - status.centerPtX) / unit,
                (win.top + win.bottom) / 2.0 - (y - status.centerPtY) / unit);
    }

    public Point toPixels(GeoPoint geoPoint, Point out) {
        Point screen = world2Screen(geoPoint.getLongitude(), geoPoint.getLatitude(), 0);
        if (out == null) {
            out = new Point();
        }
        out.setTo(screen.getIntX(), screen.getIntY());
        return out;
    }
}
