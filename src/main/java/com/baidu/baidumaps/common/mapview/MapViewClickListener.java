/*
 * Handles taps, long presses and other gestures on the base map. Most handlers log a statistics
 * event, and some open the POI detail page by filling a Bundle and navigating through the task
 * manager. Compass, my-location and cluster taps animate the map instead. Handlers read the
 * inherited mMapView, mMapController and mContext. The long-press path checks the controller and
 * projection before handing the point to navigateToPoiDetail, which a subclass may override. Many
 * callbacks have empty bodies, so those events do nothing here, and overlay item clicks are
 * rebroadcast as events before the inherited handling runs.
 */
package com.baidu.baidumaps.common.mapview;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.baidu.baidumaps.component.PoiComponentRouter;
import com.baidu.baidumaps.poi.detail.PoiDetailMapPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.map.OverlayItemClickedEvent;
import com.baidu.mapframework.common.beans.map.SetCurFloorToViewEvent;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.ItsMapObj;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.util.BMEventBus;

import de.greenrobot.event.EventBus;

import com.baidu.mapframework.statistics.ActionStatistics;

import java.util.HashMap;
import java.util.List;

/**
 * 地图上点击事件监听器
 */
public class MapViewClickListener extends BaseMapViewListener {

    protected MapViewClickListener(Context context) {
        super(context);
    }

    protected MapViewClickListener() {
    }

    @Override
    protected void onPoiMarkerClick(MapObj mapObj) {
        // Strips every backslash from the label and writes the result back into the MapObj, so
        // later readers of strText see the cleaned name too; the regex matches one literal
        // backslash, e.g. a\b becomes ab.
        mapObj.strText = mapObj.strText.replaceAll("\\\\", "");
        Bundle bundle = new Bundle();
        bundle.putString("poi_name", mapObj.strText);
        bundle.putString("uid", mapObj.strUid);
        bundle.putInt("poi_x", mapObj.geoPt.getIntX());
        bundle.putInt("poi_y", mapObj.geoPt.getIntY());
        bundle.putInt("node_type", mapObj.nType);
        bundle.putBoolean("from_map", true);
        bundle.putString("poidmpstatus", "panel");
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", mapObj.strUid);
        // The zoom level is truncated to an int for the log, e.g. 16.7 becomes 16.
        param.put("lv", (int)mMapView.getZoomLevel());
        param.put("statisticValue", mapObj.statisticValue);
        com.baidu.mapframework.statistics.ControlLogStatistics.getInstanceV1().addLog(com.baidu.mapframework.statistics.LogEventType.OBJClick,
                "mapview_map_clickable_poi", param);
        TaskManagerFactory.getTaskManager().navigateTo(mContext, PoiDetailMapPage.class.getName(), bundle);
    }

    @Override
    protected void onFavouritePoiClick(MapObj mapObj) {
    }

    @Override
    public void onMapAnimationFinish() {
        super.onMapAnimationFinish();
    }


    /**
     * @param mapObj 我的位置图标位置点击事件
     */
    @Override
    protected void onLocationPointClick(MapObj mapObj) {
        // mMapView may not be set yet when this fires, so the shared map view from the factory is
        // used in that case.
        if (mMapView == null) {
            mMapView = MapViewFactory.getInstance().getMapView();
        }
        ActionStatistics.getInstance().addLog("mapview_map_mylocation_click");

        // The current location supplies the floor and building IDs posted on the event bus, so
        // listeners can switch the indoor view to the user's floor.
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        MapStatus mapStatus = mMapView.getMapStatus();
        mapObj.strText = mapObj.strText.replaceAll("\\\\", "");
        BMEventBus.getInstance().post(new SetCurFloorToViewEvent(loc.floorId, loc.buildingId));

        ControlLogStatistics.getInstance().addLog("BaseMapPG.myLocationButton");

        // Accuracy is truncated to an int, then values above 10 are rounded down to a multiple of
        // ten: 37.9 becomes 37 and then 30, while 8.4 stays 8.
        int accuracy = (int) loc.accuracy;
        if (accuracy > 10) {
            accuracy = (accuracy / 10) * 10;
        }
        String name = String.format("\u7cbe\u786e\u5230%d\u7c73", accuracy);
        GeoPoint pt = new GeoPoint((int) loc.latitude, (int) loc.longitude);

        // Animates over 300 ms to the status that was read before the floor event was posted.
        mMapView.animateTo(mapStatus, 300);
    }

    /**
     * @param mapObj 指南针图标位置点击事件
     */
    @Override
    protected void onCompassClick(MapObj mapObj) {
        // 在3D模式下，点完指南针视图变回2D
        if (MapViewConfig.getInstance().getMapMode() == MapViewConfig.MapMode._3D) {
            MapViewConfig.getInstance().setMapMode(MapViewConfig.MapMode._2D);
        }
        if(mMapController!=null) {
            MapStatus mapStatus = mMapController.getMapStatus();
            // Rotation is logged divided by ten and truncated, e.g. 47 becomes 4, and overlooking
            // is logged as is; both are recorded before the status is reset below, so the log
            // holds the values from before the tap.
            ControlLogStatistics.getInstance().addArg("rot", (int) (mapStatus.rotation / 10));
            ControlLogStatistics.getInstance().addArg("ol", mapStatus.overlooking);
            ControlLogStatistics.getInstance().addLog("BaseMapPG.compassButton");
            // Zeroing tilt and rotation and then animating over 300 ms returns the map to an
            // untilted, unrotated view.
            mapStatus.overlooking = 0;
            mapStatus.rotation = 0;
            mMapView.animateTo(mapStatus, 300);
        }
    }

    @Override
    public void onClickedPoiObj(List<MapObj> mapObjs) {
        if (mapObjs != null && !mapObjs.isEmpty()) {
            // Only the first object in the list is handled; a null or empty list does nothing.
            MapObj mapObj = mapObjs.get(0);
            // 动态图标点击
            if (mapObj.nType == 5000) {
                Bundle bundle = new Bundle();
                // Unlike the marker handler, the backslash-stripped name goes only into the
                // bundle, and the MapObj keeps its original text.
                bundle.putString("poi_name", mapObj.strText.replaceAll("\\\\", ""));
                bundle.putString("uid", mapObj.strUid);
                bundle.putInt("poi_x", mapObj.geoPt.getIntX());
                bundle.putInt("poi_y", mapObj.geoPt.getIntY());
                bundle.putInt("node_type", mapObj.nType);
                bundle.putInt("my_map", mapObj.dynamicSrc);
                bundle.putInt("layer_id", mapObj.layer_id);
                bundle.putBoolean("from_map", true);
                bundle.putBoolean("is_from_detailpage", false);
                bundle.putBoolean("is_poi_dynamic", true);
                // ldata carries a JSON string built by the component router from the ad fields,
                // with an empty string and zero coordinates for the remaining arguments.
                bundle.putString("ldata", PoiComponentRouter.getInstance().buildPoiParamsJson("DynamicRec", mapObj.ad, mapObj.adstyle, "", 0.0, 0.0));
                bundle.putString("poidmpstatus", "panel");
                HashMap<String, Object> param = new HashMap<>();
                param.put("uid", mapObj.strUid);
                param.put("ad", mapObj.ad);
                param.put("ad_style", mapObj.adstyle);
                param.put("statisticValue", mapObj.statisticValue);
                com.baidu.mapframework.statistics.ControlLogStatistics.getInstanceV1().addLog(com.baidu.mapframework.statistics.LogEventType.OBJClick,
                        "BaseMapPG.dynamicMap");
                TaskManagerFactory.getTaskManager().navigateTo(mContext, PoiDetailMapPage.class.getName(), bundle);
            }
        }
    }

    /**
     * 长按地图，记录统计后跳转到该点的详情页
     * @param motionEvent
     */
    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        // A long press that lands on an open popup returns early, so no detail page opens beneath
        // it.
        if (mMapController.isPressedOnPopup((int)motionEvent.getX(), (int)motionEvent.getY())) {
            return;
        }

        // Multi-touch presses and any action other than ACTION_DOWN are ignored.
        if(motionEvent.getPointerCount() > 1) {
            return;
        }

        int action = motionEvent.getAction();
        if(action != MotionEvent.ACTION_DOWN) {
            return;
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        // Screen pixels are projected to a geographic point; a null result ends the handler before
        // anything is logged.
        final GeoPoint pt = mMapView.getProjection().fromPixels(x, y);

        if (pt == null) {
            return;
        }
        // The arguments are staged before addLog writes the LongPressMap record, and the
        // coordinates are logged in their E6 form.
        ControlLogStatistics.getInstance().addArg("cx",pt.getLongitudeE6());
        ControlLogStatistics.getInstance().addArg("cy",pt.getLatitudeE6());
        ControlLogStatistics.getInstance().addArg("lv",(int)mMapView.getZoomLevel());
        ControlLogStatistics.getInstance().addLog("LongPressMap");

        navigateToPoiDetail(pt);
    }

    /**
     * poi_x takes the point's longitude and poi_y its latitude, each truncated to an int; no uid
     * or name is supplied, and from_geo marks the page as opened for a bare coordinate.
     */
    protected void navigateToPoiDetail(GeoPoint pt) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("poi_x", (int)pt.getLongitude());
        mBundle.putInt("poi_y", (int)pt.getLatitude());
        mBundle.putBoolean("from_geo", true);
        mBundle.putBoolean("from_map", true);
        mBundle.putString("poidmpstatus", "panel");
        TaskManagerFactory.getTaskManager().navigateTo(mContext, PoiDetailMapPage.class.getName(), mBundle);
    }

    @Override
    public void onClickStreetArrow(MapObj mapObj) {

    }

    @Override
    public void onClickedStreetIndoorPoi(MapObj mapObj) {
    }

    @Override
    public void onClickedTrafficUgcEventMapObj(MapObj mapObj, boolean cameraTraffic) {
    }


    @Override
    public void onClickedUniversalLayerPoiEventMapObj(List<MapObj> mapObjs) {

    }

    /**
     * 地图单击空白处事件
     */
    @Override
    public void onClickedBackground(int x, int y) {
        // Logs the current map center and zoom level rather than the tapped x and y; nothing is
        // logged when the map view or its status is missing.
        if (mMapView != null) {
            MapStatus mapStatus = mMapView.getMapStatus();
            if (mapStatus != null) {
                ControlLogStatistics.getInstance().addArg("cx", (int) mapStatus.centerPtX);
                ControlLogStatistics.getInstance().addArg("cy", (int) mapStatus.centerPtY);
                ControlLogStatistics.getInstance().addArg("lv", (int) mapStatus.level);
                ControlLogStatistics.getInstance().addLog("mapview_map_void_touch");
            }
        }
    }

    @Override
    public void onClickedParticleEventMapObj(List<MapObj> list) {

    }

    @Override
    public void onClickPolymericMapObj(List<MapObj> polymericObjs) {
        if (polymericObjs != null && !polymericObjs.isEmpty()) {
            MapObj polymericObj = polymericObjs.get(0);
            if (polymericObj.dynamicSrc == 27) {
                // 移动到聚合点，级别在有效范围内时一并缩放
                MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
                mapStatus.centerPtX = polymericObj.geoPt.getIntX();
                mapStatus.centerPtY = polymericObj.geoPt.getIntY();
                int level = polymericObj.level;
                // The cluster's level is applied only within 4 to 22, so level 25, for example,
                // leaves the current zoom and only recenters the map.
                if (level >= 4 && level <= 22) {
                    mapStatus.level = level;
                }
                // The animation runs on the factory's map view rather than on mMapView, over 300
                // ms.
                MapViewFactory.getInstance().getMapView().animateTo(mapStatus, 300);
            }
        }
    }

    @Override
    public void onClickedStreetPopup(String uidStr) {

    }

    @Override
    public void onClickedPopup(int popid) {

    }

    @Override
    public void onClickedRouteObj(List<MapObj> routeObjs) {

    }

    @Override
    public void onClickedRouteLabelObj(List<MapObj> routeObjs) {

    }

    @Override
    public void onClickedItsMapObj(List<ItsMapObj> ItsMapObjs) {

    }
    @Override
    public boolean onTap(int geoX, int geoY, GeoPoint geoPoint) {
        return false;
    }

    @Override
    public boolean onTap(int zoomLevel) {
        return false;
    }

    @Override
    public boolean onTap(GeoPoint geoPoint, MapSurfaceView mapSurfaceView) {
        return false;
    }

    @Override
    public void onClickedItem(int layerType, GeoPoint geoPt, long id) {
        // The same event is posted on both the greenrobot default bus and BMEventBus, so
        // subscribers on either bus receive it before the inherited handling runs.
        EventBus.getDefault().post(new OverlayItemClickedEvent(layerType,geoPt,id));
        BMEventBus.getInstance().post(new OverlayItemClickedEvent(layerType,geoPt,id));
        super.onClickedItem(layerType, geoPt, id);
    }
}
