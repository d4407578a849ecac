/*
 * Manages overlays on the shared map view by reacting to bus events between start() and stop().
 * TextEvents are handed to a MapSurfaceCallback looked up by the event's exact runtime class; only
 * BusDetailEvent is mapped. HideOverlayEvent clears and hides overlays in a background task.
 * MapInitEvent schedules RegistryTaskSet.runAll() 1000 later, and that run happens only if the
 * model is still registered at that point.
 */
package com.baidu.baidumaps.common.mapview;

import android.text.TextUtils;

import com.baidu.mapframework.common.beans.HideOverlayEvent;
import com.baidu.mapframework.common.beans.map.MapInitEvent;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.ScheduleTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import app.event.BusDetailEvent;
import app.event.TextEvent;

import java.util.HashMap;
import java.util.Map;

final class BaseMapViewModel implements BMEventBus.OnEvent {

    private static final String TAG = "c";
    /**
     * Read by the delayed init task, so a stop() before it fires prevents runAll().
     */
    private boolean registered;

    /**
     * 类的名称指向响应的handle的类
     */
    private Map<Class<?>, MapSurfaceCallback> overlayHandlers = new HashMap<Class<?>, MapSurfaceCallback>(24);


    BaseMapViewModel() {
        // Only BusDetailEvent has a handler; every other TextEvent class finds nothing in the map.
        overlayHandlers.put(BusDetailEvent.class, new BusLineOverlayHandler());
    }

    private void onEventMainThread(TextEvent event) {
        // Because the lookup uses getClass(), a subclass of a mapped event gets no handler.
        MapSurfaceCallback handler = overlayHandlers.get(event.getClass());
        BaiduMapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // The event is dropped when the factory has no view or no handler matches.
        if (mapView != null && handler != null) {
            handler.onSurfaceReady(mapView, event);
        }
    }

    void start() {
        registered = true;
        BMEventBus.getInstance().regist(this, Module.BASE_MAPVIEW_MODULE,
                HideOverlayEvent.class,
                TextEvent.class,
                BusDetailEvent.class);
        // MapInitEvent is registered separately from the three plain registrations above it.
        BMEventBus.getInstance().registSticky(this, Module.BASE_MAPVIEW_MODULE,
                MapInitEvent.class);
    }

    void stop() {
        registered = false;
        BMEventBus.getInstance().unregist(this);
    }


    @Override
    public void onEvent(Object event) {
        if (event instanceof MapInitEvent) {
            onEventMainThread((MapInitEvent) event);
        } else if (event instanceof HideOverlayEvent) {
            onEventMainThread((HideOverlayEvent) event);
        } else if (event instanceof TextEvent) {
            onEventMainThread((TextEvent) event);
        }
    }

    private void onEventMainThread(final HideOverlayEvent event) {
        ConcurrentManager.executeTask(Module.BASE_MAPVIEW_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                // Overlays that are null or have empty data are skipped. The others are cleared,
                // hidden and updated.
                for (InnerOverlay innerOverlay : event.getInnerOverlays()) {
                    if (innerOverlay != null && !TextUtils.isEmpty(innerOverlay.getData())) {
                        innerOverlay.clear();
                        innerOverlay.SetOverlayShow(false);
                        innerOverlay.UpdateOverlay();
                    }
                }

                //hide itemized overlay
                BaiduMapItemizedOverlay.getInstance().hide();

            }
        }, ScheduleConfig.forData());
    }

    private void onEventMainThread(MapInitEvent event) {
        // Delayed by 1000 and gated on registered, so a model stopped in the meantime runs
        // nothing.
        ConcurrentManager.scheduleTask(Module.BASE_MAPVIEW_MODULE, new ScheduleTask(1000) {
            @Override
            public void run() {
                if (registered) {
                    SwitchableLog.info("MapAppBoot", "BaseMapViewModel::onEvent MapInitEvent run init tasks");
                    RegistryTaskSet.getInstance().runAll();
                }
            }
        }, ScheduleConfig.forSetupData());
    }
}
