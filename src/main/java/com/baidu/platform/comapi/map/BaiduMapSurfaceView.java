/*
 * Map view that creates built-in overlay layers chosen by a bit mask and passes SDK overlays built
 * from OverlayOptions to one native SDK layer. initInnerOverlays reads overlayFlags to pick which
 * inner overlays to register through addOverlay. The SDKLayer it may register supplies the layer
 * ID that is stamped into each SDK item's Bundle on add, remove and update. Each SDK overlay gets
 * mOverlayListener when added, so its later remove and update events come back here to change the
 * native item and the three tracking lists.
 */
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.baidu.platform.comapi.map.provider.MultiWalkRouteOverlay;
import com.baidu.platform.comapi.sdk.map.BubbleView;
import com.baidu.platform.comapi.sdk.map.OverlayOptions;
import com.baidu.platform.comapi.sdk.map.SDKOverlay;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import map.layer.LayerAddressSetter;

/**
 * 地图显示视图，管理内置图层及SDK覆盖物
 */
public class BaiduMapSurfaceView extends BaiduSurfaceView {
	/**
	 * INDOORDETAIL and POIDETAIL carry a mode string. NONE and NOMAL use the no-argument
	 * constructor, so getMode returns null for them.
	 */
	public enum MapCardMode {
		NONE, INDOORDETAIL("indoor"), POIDETAIL("poi"), NOMAL;
		private String mode;

		public String getMode() {
			return mode;
		}

		MapCardMode(final String mode) {
			this.mode = mode;
		}

		MapCardMode() {

		}

	}

	private static final int ZOOM_ANIMATION_TIME = 300;
	public MapCardMode mapCardMode;
	// Log tag
	private static final String TAG = "GLSurfaceView";
	private static final boolean DEBUG = false;

	public static final int FLAG_OVERLAY_LOCATION = 1;
	public static final int FLAG_OVERLAY_BUSLINE = 2;
	public static final int FLAG_OVERLAY_ROUTE = 4;
	public static final int FLAG_OVERLAY_CALDIS = 8;
	public static final int FLAG_OVERLAY_FAV = 16;
	public static final int FLAG_OVERLAY_RGC = 32;
	public static final int FLAG_OVERLAY_ITSROUTE = 64;
	public static final int FLAG_OVERLAY_POIBKG = 128;
	public static final int FLAG_OVERLAY_POI = 512;
	/**
	 * Sets every bit of the low 28 except bit 8 (value 256), which no named flag uses, so under
	 * this default every test in initInnerOverlays passes.
	 */
	private static final int FLAG_OVERLAY_DEFAULT = 0x0FFFFEFF; // default load
	public static final int FLAG_OVERLAY_STREET_POPUP = 4096;
	public static final int FLAG_OVERLAY_ROUTE_LABEL = 8192;
	public static final int FLAG_OVERLAY_BUS_STATION_LABEL = 16384;
	public static final int FLAG_OVERLAY_POI_CHILD_ITEM = 32768;
	public static final int FLAG_OVERLAY_HEATMAP_CHILD_ITEM = 65536;
	public static final int FLAG_OVERLAY_STREET_ROUTE = 131072;
	public static final int FLAG_OVERLAY_CITY_AREA = 262144;

	/**
	 * Several values from here on are multiples of 1024*1024 that are not single bits; for example
	 * 3*1024*1024 sets bits 20 and 21. initInnerOverlays tests with (flags & X) != 0, so such a
	 * flag passes when any one of its bits is set.
	 */
	public static final int FLAG_OVERLAY_MY_MAP = 1024 * 1024 * 18;
	public static final int FLAG_OVERLAY_BMBAR_DYNAMCI_MAP = 1024 * 1024 * 3;
	public static final int FLAG_OVERLAY_TA_DYNAMCI_MAP = 1024 * 1024 * 5;
	public static final int FLAG_OVERLAY_POI_DYNAMCI_MAP = 1024 * 1024 * 2;
	public static final int FLAG_OVERLAY_BUS_DYNAMIC_MAP = 1024 * 1024 * 6;
	public static final int FLAG_OVERLAY_BUS_RED_POINT = 1024 * 1024 * 6 + 1;
	public static final int FLAG_OVERLAY_BUS_CROSS_ROUTE = 1024 * 1024 * 6 + 2;
	public static final int FLAG_OVERLAY_ROUTE_POI_MAP = 1024 * 1024 * 4;
	public static final int FLAG_LOCAL_LIMIT_MAP = 1024 * 1024 * 32;
	public static final int FLAG_OVERLAY_MULTI_WALK_ROUTE = 1024 * 1024 * 64;
	public static final int FLAG_OVERLAY_TRACK_REGION = 1024 * 1024 * 16;

	public static final int FLAG_OVERLAY_POI_CHILD_POINT_ITEM = 1024 * 512;
	public static final int FLAG_OVERLAY_WALK_SEARCH_MAP = 1024*1024*8;
	public static final int FLAG_OVERLAY_POI_ICON_ITEM = 1024 * 1024;
	public static final int FLAG_OVERLAY_COMPASS = 1024; // 指南针
	public static final int FLAG_OVERLAY_POPUP = 2048; // 气泡

	public static final int  FLAG_OVERLAY_RT_BUS_ICON = 1024*1024*128;
	/**
	 * Same value as FLAG_OVERLAY_RT_BUS_ICON (bit 27), so both names gate the same overlays.
	 */
	public static final int FLAG_OVERLAY_SDKLAYER = 1024 * 1024 * 128;

	/**
	 * Only initInnerOverlays reads this, so setOverlayFlags changes the layers only when that
	 * method next runs.
	 */
	private int overlayFlags = FLAG_OVERLAY_DEFAULT;

	/**
	 * Copy-on-write, so the list returned by getSDKOverlays can be iterated without holding a lock
	 * while the listener removes entries or moves them to the end.
	 */
	private List<SDKOverlay> mOverlayList = new CopyOnWriteArrayList<>();

	/**
	 * Holds only BubbleViews that have at least one icon; mMarkers holds every BubbleView.
	 */
	private List<BubbleView> mMarkerList = new CopyOnWriteArrayList<BubbleView>();
	private List<BubbleView> mMarkers = new CopyOnWriteArrayList<BubbleView>();

	public BaiduMapSurfaceView(final Context context) {
		super(context);
	}

	public BaiduMapSurfaceView(final Context context, final AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * The base class gets the first chance. Only an SDKLayer is handled here, as a native layer
	 * tagged android_sdk with its own updateType. The ID is stored even when it is 0, but 0 means
	 * no layer was created, so nothing is listed and false is returned.
	 */
	@Override
	public boolean addOverlay(final Overlay item) {
		if (super.addOverlay(item))
			return true;
		if (item == null || mMapController == null) {
			return false;
		}
		AppBaseMap baseMap = mMapController.getBaseMap();
		if (baseMap == null) {
			return false;
		}
		if (item instanceof SDKLayer) {
			long ilayerid = baseMap.AddLayer(((SDKLayer) item).updateType, 0,
					"android_sdk");
			item.mLayerID = ilayerid;
			if (ilayerid == 0)
				return false;
			synchronized (this) {

				getOverlays().add(item);
			}
			return true;
		}
		return false;
	}

	/**
	 * Needs the SDKLayer's ID. In this class initInnerOverlays registers that layer only when the
	 * FLAG_OVERLAY_RT_BUS_ICON bit is set.
	 */
	private void addOneOverlayItem(Bundle bundle) {
		LayerAddressSetter.setLayerAddress(bundle, getOverlay(SDKLayer.class).mLayerID);
		mMapController.addOneOverlayItem(bundle);
	}

	public synchronized boolean contains(final Overlay object) {
		if (getOverlays() == null)
			return false;
		return getOverlays().contains(object);
	}

	/**
	 * 获取多步行路线图层.
	 */
	public List<MultiWalkRouteOverlay> getMultiWalkRouteOverlays() {
		// Copies the list under the view's lock and filters the copy outside it, so a concurrent
		// addOverlay cannot disturb the loop.
		List<Overlay> l = null;
		synchronized (this) {
			l = new ArrayList<>(getOverlays());
		}
		List<MultiWalkRouteOverlay> ret = null;
		for (Overlay ol : l) {
			Class<?> clazz = ol.getClass();
			// Matches the exact class, so subclasses are left out. The result is null rather than
			// empty when nothing matches; with the multi-walk flag set, up to three come back.
			if (clazz == MultiWalkRouteOverlay.class) {
				if (ret == null) {
					ret = new ArrayList<MultiWalkRouteOverlay>();
				}
				ret.add((MultiWalkRouteOverlay) ol);
			}
		}
		return ret;
	}

	/**
	 * 获取itsroute层
	 */
	public List<ITSRouteOverlay> getITSRouteOverlays() {
		List<Overlay> l = null;
		synchronized (this) {
			l = new ArrayList<Overlay>(getOverlays());
		}
		List<ITSRouteOverlay> ret = null;
		for (Overlay ol : l) {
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
		if (mMapController == null) {
			return;
		}
		AppBaseMap baseMap = mMapController.getBaseMap();
		if (baseMap == null) {
			return;
		}

		// The order of these calls is the order in which overlays enter the list.
		if ((overlayFlags & FLAG_OVERLAY_POIBKG) != 0)
			addOverlay(new PoiBkgOverlay(baseMap));
		// This flag includes bit 0, the bit of FLAG_OVERLAY_LOCATION, so a mask with only that bit
		// set also adds this overlay.
		if ((overlayFlags & FLAG_OVERLAY_BUS_RED_POINT) != 0)
			addOverlay(new BusRedPointInnerOverlay(baseMap));
		// This flag includes bit 1, the bit of FLAG_OVERLAY_BUSLINE, so that bit alone also adds
		// this overlay.
		if ((overlayFlags & FLAG_OVERLAY_BUS_CROSS_ROUTE) != 0)
			addOverlay(new BusCrossRouteOverlay(baseMap));
		if ((overlayFlags & FLAG_OVERLAY_BUSLINE) != 0)
			addOverlay(new BusLineOverlay(baseMap));
		if ((overlayFlags & FLAG_OVERLAY_ROUTE) != 0)
			addOverlay(new RouteOverlay(baseMap));
		if ((overlayFlags & FLAG_OVERLAY_CALDIS) != 0)
			addOverlay(new CalDisOverlay(baseMap));
		if ((overlayFlags & FLAG_OVERLAY_RGC) != 0)
			addOverlay(new RgcOverlay(baseMap));
		// The FLAG_OVERLAY_POI_DYNAMCI_MAP bit gates four overlays here and below: MyMapOverlay,
		// FavGroupPoisOverlay, PoiDynamicMapOverlay and WalkPoiDynamicOverlay.
		if ((overlayFlags & FLAG_OVERLAY_POI_DYNAMCI_MAP) != 0)
			addOverlay(new MyMapOverlay(baseMap));
		if ((overlayFlags & FLAG_OVERLAY_POI_DYNAMCI_MAP) != 0) {
			addOverlay(new FavGroupPoisOverlay(baseMap));
		}
		if ((overlayFlags & FLAG_OVERLAY_BMBAR_DYNAMCI_MAP) != 0) {
			addOverlay(new BMBarDynamicMapOverlay(baseMap));
		}
		if ((overlayFlags & FLAG_OVERLAY_BUS_DYNAMIC_MAP) != 0) {
			addOverlay(new BusDynamicMapOverlay(baseMap));
		}

		if ((overlayFlags & FLAG_OVERLAY_POI_DYNAMCI_MAP) != 0) {
			addOverlay(new PoiDynamicMapOverlay(baseMap));
		}
		if ((overlayFlags & FLAG_LOCAL_LIMIT_MAP) != 0) {
			addOverlay(new LocalLimitMapOverlay(baseMap));
		}
		if ((overlayFlags & FLAG_OVERLAY_ITSROUTE) != 0) {
			addOverlay(new ITSRouteOverlay(baseMap));
			addOverlay(new ITSRouteOverlay(baseMap));
			addOverlay(new ITSRouteOverlay(baseMap));
		}
		if ((overlayFlags & FLAG_OVERLAY_MULTI_WALK_ROUTE) != 0) {
			addOverlay(new MultiWalkRouteOverlay(baseMap));
			addOverlay(new MultiWalkRouteOverlay(baseMap));
			addOverlay(new MultiWalkRouteOverlay(baseMap));
		}
		if ((overlayFlags & FLAG_OVERLAY_ROUTE_LABEL) != 0) {
			addOverlay(new RouteLabelOverlay(baseMap));
		}
		if ((overlayFlags & FLAG_OVERLAY_BUS_STATION_LABEL) != 0) {
			addOverlay(new BusStationLabelOverlay(baseMap));
		}
		if ((overlayFlags & FLAG_OVERLAY_LOCATION) != 0)
			addOverlay(getDefaultLocationLay());
		if ((overlayFlags & FLAG_OVERLAY_POI_CHILD_ITEM) != 0) {
			addOverlay(new PoiChildItemOverlay(baseMap));
		}
		if ((overlayFlags & FLAG_OVERLAY_CITY_AREA) != 0) {
			addOverlay(new CityAreaOverlay(baseMap));
		}
		if ((overlayFlags & FLAG_OVERLAY_HEATMAP_CHILD_ITEM) != 0) { // 热力图
			addOverlay(new HeatMapChildItemOverlay(baseMap));
		}
		if ((overlayFlags & FLAG_OVERLAY_POI) != 0)
			addOverlay(new PoiOverlay(baseMap));
		if ((overlayFlags & FLAG_OVERLAY_COMPASS) != 0) // 指南针
			addOverlay(new CompassOverlay(baseMap));
		if ((overlayFlags & FLAG_OVERLAY_ROUTE_POI_MAP) != 0)
			addOverlay(new RoutePoiOverlay(baseMap));
		if((overlayFlags & FLAG_OVERLAY_POI_DYNAMCI_MAP) != 0){
			addOverlay(new WalkPoiDynamicOverlay(baseMap));
		}
		if((overlayFlags & FLAG_OVERLAY_RT_BUS_ICON) != 0){
			addOverlay(new RtBusIconInnerOverlay(baseMap));
		}

		// Same bit as the test above, so the SDKLayer used by the SDK item helpers exists only
		// when RtBusIconInnerOverlay is added too.
		if ((overlayFlags & FLAG_OVERLAY_RT_BUS_ICON) != 0) {
			addOverlay(new SDKLayer(baseMap));
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<SDKOverlay> getSDKOverlays(){
		return mOverlayList;
	}

	/**
	 * A null argument returns null. Without a controller the overlay is still recorded in
	 * mOverlayList but is never sent to the native layer.
	 */
	public synchronized SDKOverlay addSDKOverlayItem(OverlayOptions overlayOptions) {
		if (overlayOptions == null)return null;
		SDKOverlay overlay = overlayOptions.build();
		overlay.listener = mOverlayListener;
		if (overlay instanceof BubbleView) {
			BubbleView bubbleView = (BubbleView) overlay;
			if(bubbleView.mIcons != null && bubbleView.mIcons.size() != 0) {
				mMarkerList.add(bubbleView);
			}
			mMarkers.add(bubbleView);
		}
		Bundle bundle = new Bundle();
		overlay.fillBundle(bundle);
		if (mMapController != null) {
			addOneOverlayItem(bundle);
		}
		mOverlayList.add(overlay);
		return overlay;
	}


	/**
	 * Removes the item, then refreshes the SDK layer on the base map. Needs a non-null controller
	 * and base map.
	 */
	public void removeOneSDKOverlayItem(Bundle bundle) {
		LayerAddressSetter.setLayerAddress(bundle, getOverlay(SDKLayer.class).mLayerID);
		mMapController.removeOneOverlayItem(bundle);
		mMapController.getBaseMap().UpdateLayers(getOverlay(SDKLayer.class).mLayerID);
	}

	public void updateOneSDKOverlayItem(Bundle bundle){
		LayerAddressSetter.setLayerAddress(bundle, getOverlay(SDKLayer.class).mLayerID);
		mMapController.updateOneOverlayItem(bundle);
		mMapController.getBaseMap().UpdateLayers(getOverlay(SDKLayer.class).mLayerID);
	}

	public void setOverlayFlags(final int flags) {
		overlayFlags = flags;
	}

	/**
	 * 覆盖物监听器，处理SDK覆盖物的移除与更新
	 */
	private SDKOverlay.OverlayListener mOverlayListener = new SDKOverlay.OverlayListener() {
		@Override
		public synchronized void  onOverlayRemove(SDKOverlay overlay) {
			if (overlay != null && mOverlayList.contains(overlay)) {
				Bundle overlayBundle = overlay.getOverlayBundle();
				if (BaiduMapSurfaceView.this.mMapController != null) {
					removeOneSDKOverlayItem(overlayBundle);
				}
				mOverlayList.remove(overlay);
			}
			if(overlay  != null && mMarkers.contains(overlay)){
				mMarkers.remove(overlay);
			}
			if (overlay != null && mMarkerList.contains(overlay)) {
				BubbleView bubbleView = (BubbleView) overlay;
			  if(bubbleView.mIcons != null)
				mMarkerList.remove(bubbleView);
			}


		}

		@Override
		public synchronized void  onOverlayUpdate(SDKOverlay overlay) {
			boolean isUpdate = false;
			if (overlay != null && mOverlayList.contains(overlay)) {
				if (overlay instanceof BubbleView) {
					BubbleView bubbleView = (BubbleView) overlay;
					if (bubbleView.mView != null) {
						if (bubbleView.mIcons != null && bubbleView.mIcons.size() > 1) {
							Bundle oldItem = new Bundle();
							if (mMapController != null && mMapController.getBaseMap() != null) {
								removeOneSDKOverlayItem(overlay.getOverlayBundle());
								bubbleView.recycle();
								bubbleView.mIcons.clear();
								oldItem = overlay.fillBundle(oldItem);
								addOneOverlayItem(oldItem);
								mOverlayList.remove(overlay);
								mOverlayList.add(overlay);
								isUpdate = true;
							}
						}
					} else {
						if ( bubbleView.mIcons != null &&  bubbleView.mIcons.size() != 0) {
							if (mMarkerList.contains(bubbleView)) {
								mMarkerList.remove(bubbleView);
							}
							mMarkerList.add(bubbleView);
						}
					}
				}
				// Skipped after a rebuild, because the re-added item already carries the new
				// bundle.
				if (mMapController != null && mMapController.getBaseMap() != null && isUpdate == false) {
					Bundle oldItem = new Bundle();
					oldItem = overlay.fillBundle(oldItem);
					updateOneSDKOverlayItem(oldItem);
				}
			}
			// Runs even for overlays that are not in mOverlayList; any BubbleView ends up at the
			// tail of mMarkers.
			if(mMarkers.contains(overlay)){
				mMarkers.remove(overlay);
			}
			if(overlay instanceof BubbleView){
				mMarkers.add((BubbleView)overlay);
			}
		}

	};
}
