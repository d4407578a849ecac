/*
 * Immutable event carrying one integer angle, read back through getAngle.
 */
package com.baidu.mapframework.common.beans;

public class RouteAngleEvent {

	private int mRouteAngle;

	public RouteAngleEvent(int angle) {
		mRouteAngle = angle;
	}

	public int getAngle() {
		return mRouteAngle;
	}
}
