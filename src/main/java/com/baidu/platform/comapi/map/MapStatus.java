package com.baidu.platform.comapi.map;

/**
 * 地图状态：级别、旋转、俯视角、中心点（墨卡托 x/y）、中心偏移、屏幕范围与地理范围
 */
public class MapStatus {
    public float level = 12;
    public float rotation;
    public int overlooking;
    public double centerPtX;
    public double centerPtY;
    public float xOffset;
    public float yOffset;
    public int hasAnimation;
    public WinRound winRound = new WinRound();
    public GeoBound geoRound = new GeoBound();

    /** 屏幕范围（像素） */
    public static class WinRound {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }

    /** 地理范围（墨卡托坐标） */
    public static class GeoBound {
        public long left;
        public long right;
        public long top;
        public long bottom;
    }

    MapStatus copy() {
        MapStatus s = new MapStatus();
        s.level = level;
        s.rotation = rotation;
        s.overlooking = overlooking;
        s.centerPtX = centerPtX;
        s.centerPtY = centerPtY;
        s.xOffset = xOffset;
        s.yOffset = yOffset;
        s.hasAnimation = hasAnimation;
        s.winRound.left = winRound.left;
        s.winRound.right = winRound.right;
        s.winRound.top = winRound.top;
        s.winRound.bottom = winRound.bottom;
        s.geoRound.left = geoRound.left;
        s.geoRound.right = geoRound.right;
        s.geoRound.top = geoRound.top;
        s.geoRound.bottom = geoRound.bottom;
        return s;
    }
}
