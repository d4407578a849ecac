/*
 * Texture-backed map view. After the base class runs, its initInnerOverlays clears the inner
 * overlays and registers a fixed set regardless of flags: bus line, route, three ITS route, POI
 * and POI dynamic layers.
 */
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapTextureView extends MapTextureView {


	private static final int MAP_EGL_CONTEXT_CLIENT_VERSION = 2;

	public BaiduMapTextureView(final Context context) {
		super(context);
	}

	public BaiduMapTextureView(final Context context,
			final AttributeSet attr) {
		super(context, attr);
	}

	public BaiduMapTextureView(final Context context,
			final AttributeSet attr, final int flag) {
		super(context, attr, flag);
	}

	/**
	 * Scans innerOverlayList under the view's lock for exact ITSRouteOverlay instances. Returns
	 * null when none match, and up to three after initInnerOverlays.
	 */
	public synchronized List<ITSRouteOverlay> getITSRouteOverlays() {
		List<ITSRouteOverlay> ret = null;
		for (Overlay ol : innerOverlayList) {
			Class<?> clazz = ol.getClass();
			if (clazz == ITSRouteOverlay.class) {
				if (ret == null) {
					ret = new ArrayList<ITSRouteOverlay>();
				}
				ret.add((ITSRouteOverlay) ol);
			}
		}
		return ret;
	}

	@Override
	protected void initInnerOverlays() {
		super.initInnerOverlays();
		if (mMapController == null)
			return;
		AppBaseMap baseMap = mMapController.getBaseMap();
		if (baseMap == null)
			return;
		clearInnerOverlays();
		addOverlay(new BusLineOverlay(baseMap));
		addOverlay(new RouteOverlay(baseMap));
	    addOverlay(new ITSRouteOverlay(baseMap));
		addOverlay(new ITSRouteOverlay(baseMap));
		addOverlay(new ITSRouteOverlay(baseMap));
		addOverlay(new PoiOverlay(baseMap));
		addOverlay(new PoiDynamicMapOverlay(baseMap));
	}

}
