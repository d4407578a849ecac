/*
 * Lazily created singleton that forwards traffic UGC commands to the base map of the current map
 * view's controller. Two flags remember the last visibility sent so that repeated show or hide
 * calls skip the map call; because uninitialized starts true, the very first call of either kind
 * always reaches the map. Every method fetches the controller afresh and does nothing to the map
 * when the base map is null.
 */
package com.baidu.baidumaps.ugc.common;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MapController;

public class TrafficUgcManager {
    private boolean visible = false;

    private boolean uninitialized = true;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * guarantees a single instance even with concurrent callers.
     */
    private static class InstanceHolder {
        static final TrafficUgcManager instance = new TrafficUgcManager();
    }

    public static TrafficUgcManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setTrafficUgcData(final String data) {
        MapController controller = MapViewFactory.getInstance().getMapView().getController();
        if (controller.getBaseMap() != null) {
            controller.getBaseMap().setTrafficUGCData(data);
        }
    }

    public void showTrafficUgc() {
        // Example: the first show passes (visible false), the second returns early (visible true,
        // uninitialized false); a following hide passes again.
        if (visible && !uninitialized) {
            return;
        }
        // The flags are updated before the base map is checked, so if the map is absent the state
        // still records "shown" and a later show is skipped.
        uninitialized = false;
        visible = true;
        MapController controller = MapViewFactory.getInstance().getMapView().getController();
        if (controller != null && controller.getBaseMap() != null) {
            controller.getBaseMap().showTrafficUGCMap(true);
        }
    }

    public void hideTrafficUgc() {
        // On the very first call visible is already false, but uninitialized is true, so hide
        // still goes through and sends false to the map.
        if (!visible && !uninitialized) {
            return;
        }
        uninitialized = false;
        visible = false;
        MapController controller = MapViewFactory.getInstance().getMapView().getController();
        if (controller.getBaseMap() != null) {
            controller.getBaseMap().showTrafficUGCMap(false);
        }
    }

    public void focusTrafficUgcLabel() {
        MapController controller = MapViewFactory.getInstance().getMapView().getController();
        if (controller.getBaseMap() != null) {
            controller.getBaseMap().focusTrafficUGCLabel();
        }
    }

    public void unfocusTrafficUgcLabel() {
        MapController controller = MapViewFactory.getInstance().getMapView().getController();
        if (controller.getBaseMap() != null) {
            controller.getBaseMap().unFocusTrafficUGCLabel();
        }
    }
}
