/*
 * Static helpers for POI detail map work. One schedules tasks on the shared concurrency manager
 * under the detail module with the data schedule config. The other fetches the dynamic POI overlay
 * from the current map view.
 */
package com.baidu.baidumaps.util;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;

/**
 * Helpers for the map work of the POI detail pages.
 */
public class MapUtil {

    /**
     * Runs map work of a detail page off the main thread.
     */
    public static void executeDetailTask(ConcurrentTask task) {
        ConcurrentManager.executeTask(Module.POI_DETAIL_MODULE, task, ScheduleConfig.forData());
    }

    public static PoiDynamicMapOverlay getPoiDynamicOverlay() {
        // The overlay is looked up by class and the result is cast to that same class.
        return (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiDynamicMapOverlay.class);
    }
}
