/*
 * Saves and restores map view state around background transitions. onLeave persists cache and
 * status, sends the surface view to the background and records in MapViewConfig that traffic was
 * on. onDestroy clears that marker and brings the view back with its location-layer animation.
 */
package com.baidu.baidumaps.process.callback;

import app.module.lifecycle.ModuleLifecycle;

import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.map.MapSurfaceView;

public class MapViewCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    @Override
    public Module getModule() {
        return Module.BASE_MAPVIEW_MODULE;
    }

    @Override
    public void onLeave() {
        MapViewFactory.getInstance().saveMapCache();
        MapViewFactory.getInstance().saveMapStatus();

        MapSurfaceView mapSurfaceView = MapViewFactory.getInstance().getMapView();
        MapViewConfig config = MapViewConfig.getInstance();
        if (mapSurfaceView != null) {
            // Sets the marker only when traffic is showing and the marker is not already set, so
            // repeated onLeave calls leave it unchanged.
            if (mapSurfaceView.isTraffic() && !config.getTrafficOpenWhenForeground()) {
                config.setTrafficOpenWhenForeground(true);
            }
            mapSurfaceView.onBackground();
        }
    }

    @Override
    public void onDestroy() {
        MapViewConfig config = MapViewConfig.getInstance();
        MapSurfaceView mapSurfaceView = MapViewFactory.getInstance().getMapView();
        // The marker is cleared when it was set or when the config itself reports traffic, so it
        // acts as a one-shot flag consumed here.
        boolean isTrafficOpen = config.getTrafficOpenWhenForeground() || config.isTraffic();
        if (isTrafficOpen) {
            //恢复状态
            config.setTrafficOpenWhenForeground(false);
        }
        // Both onLeave and onDestroy tolerate a missing map view and then skip only the view
        // calls.
        if (mapSurfaceView != null) {
            mapSurfaceView.onForeground();
            mapSurfaceView.beginLocationLayerAnimation();
        }
    }

    @Override
    public void onExit() {
    }
}
