/*
 * Immutable event carrying a single city id, read back through getCityId.
 */
package com.baidu.mapframework.common.beans;

public class BusinessCircleEvent {

	private int mCityId;

	public BusinessCircleEvent(int cityId) {
		mCityId = cityId;
	}

	public int getCityId() {
		return mCityId;
	}

}
