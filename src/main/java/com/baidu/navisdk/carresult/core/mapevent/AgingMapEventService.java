/*
 * Keeps the car-result page's map in step with map-engine events and sets the on-screen area the
 * map draws into. Lifecycle hooks build the controllers in onCreate, register the observer and
 * click layer in onStart, and tear them down in onStop and onDestroy. Engine messages reach
 * mapObserver and mapClickListener, which fan them out to every registered MapEventListener. The
 * display rect is taken from the AgingMapViewport model, with left and right always passed as 0.
 * onStart needs onCreate to have run first.
 */
package com.baidu.navisdk.carresult.core.mapevent;

import android.os.Bundle;

import androidx.annotation.NonNull;

import behavior.event.RuleClickEvent;
import app.carresult.CarResultPage;
import com.baidu.baidunavis.maplayer.MapClickListener;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.navisdk.behavrules.util.BaseRuleUtils;
import com.baidu.navisdk.carresult.core.CoreService;
import com.baidu.navisdk.comapi.base.BNObservable;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.poisearch.view.controller.PoiSearchController;
import com.baidu.platform.comapi.util.SwitchableLog;
import geo.DoubleGeoPoint;
import app.maplayer.MapLayerController;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地图事件监听播报，地图点击事件监听播报
 */
public class AgingMapEventService extends CoreService<AgingMapViewport> implements
        MapEventService {

    private static final String TAG = "AgingMapEventService";

    private PoiSearchController poiController;
    private BNMapController mapController;
    /**
     * A listener that adds or removes listeners from inside a callback does not disturb a pass
     * already in progress, because each notify loop walks a copy of this list taken when the pass
     * starts.
     */
    private final CopyOnWriteArrayList<MapEventListener> eventListeners =
            new CopyOnWriteArrayList<>();
    private MapLayerController mapLayerManager;

    public AgingMapEventService(@NonNull CarResultPage coreContext,
                                @NonNull AgingMapViewport model) {
        super(coreContext, model);
    }

    @Override
    protected void onCreate() {
        // The three controllers are created here rather than in the constructor, so they are null
        // until the service is created and null again after onDestroy. The null checks in
        // clearPoi, onStop and setMapShowScreenRect rely on this.
        poiController = new PoiSearchController();
        mapController = BNMapController.getInstance();
        mapLayerManager = new MapLayerController();
    }

    /**
     * Puts the guider back into browse status and clears listeners and the POI layer. It then
     * drops the controller references, so later clearPoi or rect calls do nothing.
     */
    @Override
    protected void onDestroy() {
        BNRouteGuider.getInstance().setBrowseStatus(true);
        if (eventListeners != null) {
            eventListeners.clear();
        }
        if (poiController != null) {
            poiController.clearPoiLayer();
        }
        mapLayerManager = null;
        poiController = null;
        mapController = null;
    }

    /**
     * Dereferences mapLayerManager without a null check, so it relies on onCreate having already
     * built it. Registration happens before resume so the layer is attached when events start
     * flowing.
     */
    @Override
    protected void onStart() {
        mapLayerManager.addObserver(mapObserver);
        mapLayerManager.addLayer(mapClickListener);
        mapLayerManager.resume();
    }

    /**
     * Only destroys the layer manager and keeps the reference; the other controllers stay alive
     * until onDestroy.
     */
    @Override
    protected void onStop() {
        if (mapLayerManager != null) {
            mapLayerManager.destroy();
        }
    }

    @Override
    public String getServiceName() {
        return "AgingMapEventService";
    }

    /**
     * The contains check stops the same listener from being added twice, which would make it
     * receive every event twice.
     */
    @Override
    public void addMapEventListener(MapEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    @Override
    public void removeMapEventListener(MapEventListener listener) {
        eventListeners.remove(listener);
    }

    @Override
    public void clearPoi() {
        if (poiController != null) {
            poiController.clearPoiLayer();
        }
    }

    @Override
    public void presetMapShowScreenRect() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "presetMapShowScreenRect!");
        }
        if (coreContext == null || model == null) {
            return;
        }
        // Reads the model fresh on each call, so padding set on the model before this call takes
        // effect here.
        final int topOffset = model.getTopOffset();
        final int bottomPadding = model.getBottomPadding();
        setMapShowScreenRect(0, topOffset, 0, bottomPadding);
    }

    /**
     * Works like presetMapShowScreenRect, but also resets the route detail index after applying
     * the rect.
     */
    @Override
    public void fullView() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "fullView!");
        }
        if (coreContext == null || model == null) {
            return;
        }
        final int topOffset = model.getTopOffset();
        final int bottomPadding = model.getBottomPadding();
        fullViewForRoutePage(0, topOffset, 0, bottomPadding);
    }

    /**
     * 地图点击事件监听，地图动画结束时通知listener
     */
    private final MapClickListener mapClickListener = new MapClickListener() {
        @Override
        public void onMapAnimationFinish() {
            // Only the animation-finish callback reaches listeners; every other click callback in
            // this listener only logs.
            for (MapEventListener listener : new ArrayList<>(eventListeners)) {
                if (listener != null) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "onMapAnimationFinish");
                    }
                    listener.onMapAnimationFinish();
                }
            }
        }

        // Background, item, route, label, POI and UGC clicks are logged and not forwarded, so
        // listeners get route clicks only through mapObserver.
        @Override
        public void onBackgroundClicked(int x, int y) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onMapClickedBackground,x:" + x
                        + ",y:" + y);
            }
        }

        @Override
        public void onItemClicked(int index,
                                  DoubleGeoPoint point, long layerId) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onMapClickedItem,index:" + index
                        + ",point:" + point + ",layerId:" + layerId);
            }
        }

        @Override
        public void onRouteClicked(String routeType, int routeId) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onMapClickedRouteObj,routeType:"
                        + routeType + ",routeId:" + routeId);
            }
        }

        @Override
        public void onRouteLabelClicked(String routeType, int routeId) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onMapClickedRouteLabelObj,routeType:"
                        + routeType + ",routeId:" + routeId);
            }
        }

        @Override
        public void onFavouritePoiClicked(String eventId, String title,
                                         DoubleGeoPoint point) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onMapFavouritePoiClick,strUid:" + eventId
                        + ",strText:" + title + ",point:" + point);
            }
        }

        @Override
        public void onLongPress(DoubleGeoPoint point) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onMapReGeoPoiClick,point:" + point);
            }
        }

        @Override
        public void onOpPoiEventClicked(String selectPoiUID, DoubleGeoPoint lonlat) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onMapClickedOPPoiEventMapObj,strUid:" + selectPoiUID
                        + ",point:" + lonlat);
            }
        }

        @Override
        public void onPoiMarkerClicked(String eventId, String title,
                                         DoubleGeoPoint point) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onMapPoiMarkerClick,strUid:" + eventId
                        + ",strText:" + title + ",point:" + point);
            }

        }

        @Override
        public void onTrafficUgcEventClicked(String eventId, boolean isAgree,
                                   Bundle bundle) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG,
                        "onMapClickedTrafficUgcEventMapObj,strUid:" + eventId
                                + ",bchecked:" + isAgree);
            }

        }

        @Override
        public void onPoiClicked(int searchType, int style_id, int nType, int nIndex,
                                   String strUid, String strText, DoubleGeoPoint point) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onMapClickedPoiObj,dynamicSrc:" + searchType
                        + ",style_id:" + style_id + ",nType:" + nType + ",nIndex:"
                        + nIndex + ",strUid:" + strUid + ",strText:" + strText
                        + ",point:" + point);
            }
        }
    };
    /**
     * 地图触摸事件监听，分发给需要的监听
     */
    private final BNMapObserver mapObserver = new BNMapObserver() {
        @Override
        public void update(BNObservable observable, int type, int msg, Object obj) {

            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "MapObserver update,type = " + type + "，event =" + msg + ",arg:" + obj);
            }

            // When type is 2 and msg is 518, three things happen in order: a rule event goes to
            // the behaviour-tree utility, listeners get event 518, and the guider enters browse
            // status. Any other msg with type 2 is only logged.
            if (2 == type
                    && 518 == msg) {
                // 行为树-拖拽改变比例尺、缩放事件回调
                BaseRuleUtils.getInstance()
                        .notifyEvent(new RuleClickEvent("asr_c_c_drag_zoom_map"));
                notifyMapEvent(518);
                // 如果是拖动、缩放事件，需要将当前模式设置为浏览地图状态
                BNRouteGuider.getInstance().setBrowseStatus(true);
            }
            // When type is 1, messages 278 and 514 notify the raw event and then a route click
            // built from obj. Other messages are ignored.
            if (1 == type) {
                switch (msg) {
                    case 278:
                        notifyMapEvent(278);
                        notifyMapRouteClicked(obj);
                        break;
                    case 514:
                        notifyMapEvent(514);
                        notifyMapRouteClicked(obj);
                        break;
                    // The POI layer is cleared before listeners hear event 272, so by the time
                    // they react the layer is already empty.
                    case 272:
                        if (poiController != null) {
                            poiController.clearPoiLayer();
                        }
                        notifyMapEvent(272);
                        break;
                }
            }

        }
    };

    /**
     * 通知地图点击路线
     *
     * @param obj 被点击的MapItem对象
     */
    private void notifyMapRouteClicked(Object obj) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onClickMapRoute() --> arg = " + obj);
        }
        // Expects obj to be a MapItem. A null obj fails when mItemID is read, and an object of
        // another type fails the cast. Only the item id is passed on to listeners.
        com.baidu.nplatform.comapi.MapItem item = (com.baidu.nplatform.comapi.MapItem) obj;
        int itemId = item.mItemID;
        ArrayList<MapEventListener> list = new ArrayList<>(eventListeners);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.logList(TAG, "onClickMapRoute", "onMapEventListeners", list);
        }
        for (MapEventListener listener : list) {
            if (listener != null) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "onClickMapRoute() --> index = " + itemId + ", listener = "
                            + listener.getName());
                }
                listener.onRouteClicked(itemId);
            }
        }
    }

    /**
     * 通知map事件
     *
     * @param arg 地图事件类型
     */
    private void notifyMapEvent(int arg) {
        // Passes the engine message code through unchanged as the listener's eventType.
        for (MapEventListener listener : new ArrayList<>(eventListeners)) {
            if (listener != null) {
                listener.onMapEvent(arg);
            }
        }
    }

    /**
     * 全览：设置地图显示区域后重置路线详情索引
     */
    private void fullViewForRoutePage(int left, int top, int right,
                                      int bottom) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "fullViewForRoutePage --> leftPadding = " + left + ", topPadding = " + top
                    + ", rightPadding = " + right + ", bottomPadding = " + bottom);
        }
        setMapShowScreenRect(left, top, right,
                bottom);
        // Uses the singleton directly rather than the mapController field, so the reset still runs
        // after onDestroy has nulled that field.
        BNMapController.getInstance().resetRouteDetailIndex();
    }

    /**
     * 设置地图显示区域
     *
     * @param left   距屏幕左边界距离
     * @param top    距屏幕上边界距离
     * @param right  距屏幕右边界距离
     * @param bottom 距屏幕下边界距离
     */
    private void setMapShowScreenRect(int left, int top, int right,
                                      int bottom) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setMapShowScreenRect --> leftPadding = " + left + ", topPadding = " + top
                    + ", rightPadding = " + right + ", bottomPadding = " + bottom);
        }
        // When either the controller or the page is missing, nothing is applied and the previous
        // rect stays in effect.
        if (mapController != null && coreContext != null) {
            int screenHeight = ScreenUtils.getViewScreenHeight(coreContext.getActivity());
            int screenWidth = ScreenUtils.getScreenWidth(coreContext.getActivity());
            // The right and bottom arguments are converted into right and bottom edge coordinates.
            // For example, a 1080x1920 screen with top 200 and bottom 600 gives
            // setMapShowScreenRect(0, 200, 1080, 1320).
            int viewWidth = screenWidth - right;
            int viewHeight = screenHeight - bottom;
            mapController.setMapShowScreenRect(left, top, viewWidth,
                    viewHeight);
        }
    }
}
