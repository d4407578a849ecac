/*
 * Bus-line overlay on the itsroute layer tag whose parameters can be replaced by a bundle the
 * caller supplies.
 */
package com.baidu.platform.comapi.map;

import android.os.Bundle;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class BusLineOverlay extends InnerOverlay {

	private Bundle poiDetailBusLineBundle = null;

	public BusLineOverlay() {
		super(17);
	}

	public BusLineOverlay(final AppBaseMap baseMap) {
		super(17, baseMap);
	}

	@Override
	public String getLayerTag() {
		return "itsroute";
	}

	@Override
	public int getType() {
		return -1;
	}

	@Override
	public int getUpdateTimeInterval() {
		return super.getUpdateType();
	}

	@Override
	public Bundle getParam() {
		// A set bundle wins over the base parameters and is returned as the same object each time;
		// setting null restores super.getParam().
		if (null != poiDetailBusLineBundle) {
			return poiDetailBusLineBundle;
		}
		return super.getParam();
	}

	/**
	 * @param poiDetailBusLineBundle
	 *            the poiDetailBusLineBundle to set
	 */
	public void setPoiDetailBusLineBundle(
			final Bundle poiDetailBusLineBundle) {
		this.poiDetailBusLineBundle = poiDetailBusLineBundle;
	}
}
