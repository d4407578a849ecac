/*
 * Event wrapping one LocationManager.LocData, stored as given in the constructor and returned by
 * reference from getLocData.
 */
package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

public class OnFollowedPositionEvent {

	private LocationManager.LocData mLocData;

	public OnFollowedPositionEvent(LocationManager.LocData locData) {
		mLocData = locData;
	}

	public LocationManager.LocData getLocData() {
		return mLocData;
	}
}
