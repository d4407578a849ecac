/*
 * Supplies the zoom, scale distance and screen metrics that BNRRLevelView needs to size its scale
 * bar.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.level;

public interface ScaleLevelCallback {

    float getCurrentZoomLevel();

    double getMetersPerPixel();

	/**
	 * 获得指定级别下比例尺对应的地图距离,单位:米
	 */
    int getScaleWidthPixels(int scaleBarDistanceIdx);

    int getScreenWidth();

	/**
	 * 最大缩放级别
	 */
    int getMaxZoomLevel();
}
