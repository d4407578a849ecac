/*
 * Hosts the shared map surface view inside a caller-supplied ViewGroup and turns event-bus events
 * into operations on that view. attachToContainer must run first: it takes the view from
 * MapViewFactory, lays it into the container, registers for events and starts the helper
 * components. destroy reverses this and dereferences mapView, so it needs a prior attach. On
 * application startup, initMapTask runs on the map-frame looper to hook capture callbacks and post
 * the init events. A hierarchy listener resumes the view when it is added to the container and
 * pauses it when it is removed.
 */
package com.baidu.baidumaps.common.mapview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.baidumaps.DeferredTask;
import com.baidu.mapframework.common.beans.map.AppInitOkEvent;
import com.baidu.mapframework.common.beans.map.MapInitEvent;
import com.baidu.mapframework.common.beans.map.MapViewEvent;
import com.baidu.mapframework.common.beans.map.TrafficBtnRefreshEvent;
import com.baidu.mapframework.common.cloudcontrol.CloudControlManager;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.util.acd.StatefulList;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.CaptureMapListener;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import event.ApplicationStartupEvent;
import app.event.BooleanEvent;
import app.event.FileEvent;
import app.event.MapBoundEvent;
import app.event.MapStatusEvent;
import app.lifecycle2.AppState;
import map.event.MapLayerEvent;

import java.io.File;

public class BaseMapContainer implements CaptureMapListener, BMEventBus.OnEvent {

    private final static boolean DEBUG = false;
    private final static String TAG = "BaseMapContainer";
    /**
     * Shared by all instances. It is dispatched on each ApplicationStartupEvent to refresh the
     * cloud-control config.
     */
    private final static DeferredTask cloudControlUpdater = new DeferredTask(new Runnable() {
        @Override
        public void run() {
            CloudControlManager.getInstance().refreshConfig();
        }
    });
    /**
     * Static flag. Once any instance has handled startup, a later attach skips the startup
     * registration, but only if the sticky startup event is also present.
     */
    private static boolean appStarted;
    private ViewGroup container;
    private BaiduMapSurfaceView mapView;
    private BaseMapViewModel mapViewModel;
    /**
     * Holds LocatedAddressUpdater and RoamCityTracker. It is created in attachToContainer and
     * destroyed in destroy.
     */
    private StatefulList statefulList
            = new StatefulList();

    public BaseMapContainer() {
        mapViewModel = new BaseMapViewModel();
        statefulList.add(new LocatedAddressUpdater())
                .add(new RoamCityTracker());
    }

    /**
     * True only when both the view and the container are set and the view's current parent is this
     * container.
     */
    private boolean isMapViewAttached() {
        if (mapView == null ||
                container == null) {
            return false;
        }
        ViewGroup parent;
        return container == (parent = (ViewGroup) mapView.getParent());
    }

    /**
     * Marks startup, schedules initMapTask on the map-frame module looper, and triggers the
     * cloud-control refresh.
     */
    private void onEventMainThread(ApplicationStartupEvent event) {
        appStarted = true;
        SwitchableLog.info("MapAppBoot",
                "BaseMapContainer::onEvent::ApplicationStartupEvent executeTask initBaseMapTask");

        LooperManager.executeTask(Module.MAP_FRAME_MODULE, initMapTask, ScheduleConfig.forData());

        cloudControlUpdater.dispatch(true);
    }

    /**
     * Unregisters from the bus first so that no handler runs against the fields nulled below. Code
     * 1 is the same value the MapViewEvent handler treats as removal. mapView must be non-null
     * here, so this needs a prior attach.
     */
    public void destroy() {
        
        BMEventBus.getInstance().unregist(this);
        statefulList.destroy();
        mapViewModel.stop();
        initMapTask.cancel();
        MapViewFactory.getInstance().relayoutMapView(container, 1);
        mapView.getController().setCaptureMapListener(null);
        container = null;
        mapView = null;


    }

    public void resumeMapView() {
        if (mapView != null) {
            ViewGroup parent = (ViewGroup) mapView.getParent();
            // The view is laid out again only when it is detached or held by another parent.
            if (parent == null || !parent.equals(container)) {
                MapViewFactory.getInstance().relayoutMapView(container,
                        0);
            }
            // Resume and foreground are applied only while the app is in the foreground; otherwise
            // the view stays paused.
            if (AppState.getCurrent() == AppState.FORGROUND) {
                SwitchableLog.debug(TAG, "mMapView.onResume()");
                mapView.onResume();
                mapView.onForeground();
            }
        }
    }

    public void pauseMapView() {
        SwitchableLog.debug(TAG, "onStop");

        // Skipped when the view now belongs to another container, so that container's view is not
        // paused from here.
        if (isMapViewAttached()) {
            mapView.onPause();
            mapView.onBackground();
        }
    }

    public void attachToContainer(ViewGroup container) {
        if (container == null) {
            throw new IllegalArgumentException("MapView's container is NULL!!");
        }
        this.container = container;
        mapView = MapViewFactory.getInstance().getMapView();
        // Starts paused; the hierarchy listener resumes it once the view lands in the container.
        mapView.onPause();
        mapView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MapViewFactory.getInstance().relayoutMapView(container, 0);
        // Registers for startup when the sticky startup event is missing or this process has not
        // yet handled it.
        if (BMEventBus.getInstance().getStickyEvent(ApplicationStartupEvent.class) == null || !appStarted) {
            BMEventBus.getInstance().registSticky(this,
                    Module.BASE_MAPVIEW_MODULE, ApplicationStartupEvent.class);
            SwitchableLog.info("MapAppBoot", "BaseMapContainer::register ApplicationStartupEvent");
        }
        BMEventBus.getInstance().registSticky(this,
                Module.BASE_MAPVIEW_MODULE,
                MapBoundEvent.class, FileEvent.class, MapViewEvent.class, MapStatusEvent.class,
                MapLayerEvent.class);
        // Replaces any hierarchy listener the container already had.
        this.container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (mapView != null && child == mapView) {
                    resumeMapView();
                }
                // resume mapview
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (mapView != null && child == mapView) {
                    pauseMapView();
                }
            }
        });

        // Helpers start only after the container and registrations are in place.
        statefulList.create();
        mapViewModel.start();
    }


    /**
     * Runs on the map-frame looper after startup. When the controller is not ready yet, it waits
     * on the factory before using it.
     */
    private LooperTask initMapTask = new LooperTask() {
        @Override
        public void run() {
            mapView = MapViewFactory.getInstance().getMapView();
            if (mapView.getController() == null) {
                MapViewFactory.getInstance().waitforMapViewInit();
            }
            mapView.getController().setCaptureMapListener(BaseMapContainer.this);
            // MapInitEvent and AppInitOkEvent are posted only if no sticky MapInitEvent exists
            // yet, so a repeated run does not post them again. AppInitOkEvent goes out at once;
            // MapInitEvent goes out 500 later.
            if (BMEventBus.getInstance().getStickyEvent(MapInitEvent.class) == null) {
                SwitchableLog.info("MapAppBoot", "BaseMapContainer::postEvent MapInitEvent & AppInitOkEvent");
                BMEventBus.getInstance().postStickyDelay(new MapInitEvent(), 500);//延迟发送mapInit事件
                BMEventBus.getInstance().postSticky(new AppInitOkEvent());
            }


        }
    };

    /**
     * Routes each registered event type to its handler. Other types are ignored.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof ApplicationStartupEvent) {
            onEventMainThread((ApplicationStartupEvent) event);
        } else if (event instanceof MapBoundEvent) {
            onEventMainThread((MapBoundEvent) event);
        } else if (event instanceof FileEvent) {
            onEventMainThread((FileEvent) event);
        } else if (event instanceof MapViewEvent) {
            onEventMainThread((MapViewEvent) event);
        } else if (event instanceof MapStatusEvent) {
            onEventMainThread((MapStatusEvent) event);
        } else if (event instanceof MapLayerEvent) {
            onEventMainThread((MapLayerEvent) event);
        }
    }

    @Override
    public void onGetCaptureMap(boolean b) {
        // Forwards the map capture result to bus subscribers as a BooleanEvent.
        BMEventBus.getInstance().post(new BooleanEvent(b));
    }

    private void onEventMainThread(MapViewEvent event) {
        // 0 adds the map view to the container, 1 removes it
        switch (event.relayoutMapView) {
            case 0:
                // After destroy the container is null and the event is ignored. Codes other than 0
                // and 1 do nothing.
                if (container != null) {
                    container.addView(mapView, new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
            case 1:
                if (container != null)
                    container.removeView(mapView);
                break;
        }
    }

    /**
     * 响应改变地图状态事件
     */
    private void onEventMainThread(MapStatusEvent event) {
        MapStatus status = event.getMapStatus();
        // The event's timestamp is used as the animation duration passed to animateTo.
        long duration = event.getTimestamp();
        if (status == null) {
            return;
        }
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        // Keeps the bottom edge of the current window rectangle, so the requested status cannot
        // change it.
        status.winRound.bottom = mapStatus.winRound.bottom;
        if (mapView != null) {
            // A positive value animates, for example 300 passed to animateTo. Zero or a negative
            // value applies the status at once.
            if (duration > 0) {
                mapView.animateTo(status, (int) duration);
            } else {
                mapView.setMapStatus(status);
            }
        }
        // Removes the sticky copy so it is not replayed to a later registrant.
        BMEventBus.getInstance().removeStickyEvent(MapStatusEvent.class);
    }

    private void onEventMainThread(MapLayerEvent event) {
        if (mapView == null) {
            return;
        }
        // Both branches set the view and the stored config to the same flag, clear the sticky
        // event, and ask the traffic button to refresh.
        if (event.isShow) {
            mapView.setTraffic(true);
            MapViewConfig.getInstance().setTraffic(true);
            BMEventBus.getInstance().removeStickyEvent(MapLayerEvent.class);
            BMEventBus.getInstance().post(new TrafficBtnRefreshEvent());
        } else {
            mapView.setTraffic(false);
            MapViewConfig.getInstance().setTraffic(false);
            BMEventBus.getInstance().removeStickyEvent(MapLayerEvent.class);
            BMEventBus.getInstance().post(new TrafficBtnRefreshEvent());
        }
    }

    private void onEventMainThread(MapBoundEvent event) {
        MapBound bound = event.getBound();
        MapStatus currentMapStatue = mapView.getMapStatus();
        // The zoom level comes from the view for the given bound, and the center is the rounded
        // midpoint of its corners.
        int targetLevel = mapView.getZoomToBound(bound);
        currentMapStatue.level = targetLevel;
        // Adding 0.5 before truncating rounds positive midpoints half up. For x values 100 and
        // 203, the midpoint 151.5 becomes 152.
        currentMapStatue.centerPtX = (int) (0.5
                + (bound.leftBottomPt.getIntX() + bound.rightTopPt.getIntX()) / 2.0);
        currentMapStatue.centerPtY = (int) (0.5
                + (bound.leftBottomPt.getIntY() + bound.rightTopPt.getIntY()) / 2.0);
        mapView.animateTo(currentMapStatue, 300);

    }

    private void onEventMainThread(FileEvent event) {

        // Nothing is saved when the file or its parent directory is null. It is also skipped when
        // the parent directory still does not exist after mkdirs.
        File file = event.getFile();
        if (file != null) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                if (parentFile.exists()) {
                    mapView.saveScreenToLocal(file.getAbsolutePath());
                }
            }
        }
    }

}
