/*
 * Inner overlay that, once attached, creates a native layer of type 2 tagged itsroute, makes it
 * clickable and starts it hidden.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class BusCrossRouteOverlay extends InnerOverlay {

	public BusCrossRouteOverlay() {
		super(12);
	}

	public BusCrossRouteOverlay(final AppBaseMap baseMap) {
		super(12, baseMap);
	}

	@Override
	public String getLayerTag() {
		return "default";
	}

	@Override
	public int getType() {
		return -1;
	}

	@Override
	public boolean addedToMapView() {
		if (mBaseMap == null) {
			return false;
		}
		long ilayerid = mBaseMap.AddLayer(2, 0, "itsroute");
		mLayerID = ilayerid;
		// An ID of 0 means no layer was created, so failure is reported; the 0 still stays in
		// mLayerID.
		if (ilayerid != 0) {
			mBaseMap.SetLayersClickable(ilayerid, true);
			mBaseMap.ShowLayers(ilayerid, false);
			return true;
		}
		return false;
	}

	@Override
	public int getUpdateTimeInterval() {
		return super.getUpdateType();
	}

}
