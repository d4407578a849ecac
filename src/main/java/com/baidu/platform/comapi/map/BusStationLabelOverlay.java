/*
 * Inner overlay that, once attached, creates a native layer tagged rtpopup, makes it clickable and
 * starts it hidden; a layer ID of 0 reports failure.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class BusStationLabelOverlay extends InnerOverlay {

	public BusStationLabelOverlay() {
		super(32);
	}

	public BusStationLabelOverlay(final AppBaseMap baseMap) {
		super(32, baseMap);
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
		long ilayerid = mBaseMap.AddLayer(0,
				0, "rtpopup");
		mLayerID = ilayerid;
		if (ilayerid != 0) {
			mBaseMap.SetLayersClickable(ilayerid, true);
			mBaseMap.ShowLayers(ilayerid, false);
			return true;
		}
		return false;
	}

}
