/*
 * Static helpers that empty and hide overlays on the shared map view obtained from MapViewFactory.
 * Each single clear method looks up one overlay or layer and resets it. Most of them act only when
 * that overlay exists and is shown: they clear it, redraw it and mark it hidden. The composite
 * methods call these in fixed orders, and some first reset the map's vertical offset. The class
 * keeps no state of its own, and the bar overlay is always cleared in a task handed to
 * MapUtil.executeDetailTask rather than inline.
 */
package com.baidu.baidumaps.poi.utils;

import com.baidu.baidumaps.poi.list.PoiListPage;
import com.baidu.baidumaps.util.MapUtil;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.platform.comapi.map.BMBarDynamicMapOverlay;
import com.baidu.platform.comapi.map.BusDynamicMapOverlay;
import com.baidu.platform.comapi.map.BusLineOverlay;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.PoiBkgOverlay;
import com.baidu.platform.comapi.map.PoiChildItemOverlay;
import com.baidu.platform.comapi.map.PoiOverlay;

import java.util.Stack;

public class PoiOverlayHelper {
    public static void clearAllOverlays() {
        clearPoiOverlay();
        clearNavAction();
        clearBusDynamicOverlay();
        clearBusLineOverlay();
        clearItemizedOverlay();
        clearPoiChildOverlay();
        clearBarOverlay();
    }

    /**
     * Unlike clearAllOverlays, this also clears the background overlay. It keeps the navigation
     * action and the bus dynamic overlay when the top page of the container's page stack is a
     * PoiListPage.
     */
    public static void clearOverlaysExceptPoiList() {
        clearPoiOverlay();
        clearItemizedOverlay();
        clearBusLineOverlay();
        clearPoiBkgOverlay();
        clearPoiChildOverlay();
        clearBarOverlay();
        // The cast requires the container activity to be a BaseTask. A null task skips the page
        // check, so the navigation action and bus dynamic overlay are cleared as well.
        BaseTask topTask = (BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity();
        if (topTask != null) {
            Stack<Page> pageStack = topTask.getPageStack();
            // The last element of the Stack is its top, which is the page currently showing.
            if (pageStack != null && pageStack.size() > 0 && pageStack.elementAt(pageStack.size() - 1) instanceof PoiListPage) {
                return;
            }
        }
        clearNavAction();
        clearBusDynamicOverlay();
    }

    public static void clearBarOverlay() {
        // The work is wrapped in a ConcurrentTask and passed to MapUtil.executeDetailTask instead
        // of running in the caller's code as the other single clear methods do.
        MapUtil.executeDetailTask(new ConcurrentTask() {
            @Override
            public void run() {
                BMBarDynamicMapOverlay overlay = MapViewFactory.getInstance().getMapView().getOverlay(BMBarDynamicMapOverlay.class);
                // The IsOverlayShow guard leaves an overlay that is already hidden untouched, so
                // repeated calls do no extra redraws.
                if (overlay != null && overlay.IsOverlayShow()) {
                    overlay.clear();
                    overlay.UpdateOverlay();
                    overlay.SetOverlayShow(false);
                }
            }
        });

    }

    public static void clearPoiBkgOverlay() {
        PoiBkgOverlay overlay = MapViewFactory.getInstance().getMapView().getOverlay(PoiBkgOverlay.class);
        if (overlay != null && overlay.IsOverlayShow()) {
            overlay.clear();
            overlay.UpdateOverlay();
            overlay.SetOverlayShow(false);
        }
    }

    public static void clearBusDynamicOverlay() {
        BusDynamicMapOverlay overlay = MapViewFactory.getInstance().getMapView().getOverlay(BusDynamicMapOverlay.class);
        // There is no shown check here, so this overlay is cleared, redrawn and hidden whenever it
        // exists.
        if (overlay != null) {
            overlay.clear();
            overlay.UpdateOverlay();
            overlay.SetOverlayShow(false);
        }
    }

    public static void clearBusLineOverlay() {
        // Every item of the itemized overlay singleton is removed first, whether or not the bus
        // line overlay is present or shown.
        BaiduMapItemizedOverlay.getInstance().removeAll();
        BusLineOverlay overlay = MapViewFactory.getInstance().getMapView().getOverlay(BusLineOverlay.class);
        if (overlay != null && overlay.IsOverlayShow()) {
            // Here the overlay is hidden before UpdateOverlay, the reverse of the order the other
            // clear methods use.
            overlay.clear();
            overlay.SetOverlayShow(false);
            overlay.UpdateOverlay();
        }
    }

    public static void clearNavAction() {
        if (MapUtil.getPoiDynamicOverlay() != null) {
            MapUtil.getPoiDynamicOverlay().clearAction();
        }
    }

    public static void clearItemizedOverlay() {
        BaiduMapItemizedOverlay.getInstance().cleanAndHide();
    }

    /**
     * The offset reset runs in the caller's code, while the full clear is deferred to
     * MapUtil.executeDetailTask. Inside that task, clearBarOverlay queues yet another task of its
     * own.
     */
    public static void clearAllOverlaysDelayed() {
        resetMapYOffset();
        MapUtil.executeDetailTask(new ConcurrentTask() {
            @Override
            public void run() {
                PoiOverlayHelper.clearAllOverlays();
            }
        });
    }

    public static void resetMapAndClearOverlays() {
        resetMapYOffset();
        clearOverlaysExceptPoiList();
    }

    /**
     * Same set as clearAllOverlays plus the offset reset, but the navigation action on the POI
     * dynamic overlay is left in place.
     */
    public static void clearAllOverlaysAndResetOffset() {
        resetMapYOffset();
        clearPoiOverlay();
        clearBusDynamicOverlay();
        clearBusLineOverlay();
        clearItemizedOverlay();
        clearPoiChildOverlay();
        clearBarOverlay();
    }

    public static void clearPoiChildOverlay() {
        PoiChildItemOverlay overlay = MapViewFactory.getInstance().getMapView().getOverlay(PoiChildItemOverlay.class);
        if (overlay != null && overlay.IsOverlayShow()) {
            overlay.clear();
            overlay.UpdateOverlay();
            overlay.SetOverlayShow(false);
        }
    }

    public static void clearPoiOverlay() {
        PoiOverlay overlay = MapViewFactory.getInstance().getMapView().getOverlay(PoiOverlay.class);
        if (overlay != null && overlay.IsOverlayShow()) {
            overlay.clear();
            overlay.UpdateOverlay();
            overlay.SetOverlayShow(false);
        }
    }

    /**
     * The status is written back only when the offset is nonzero. For example, a yOffset of 120
     * becomes 0 and is passed to setMapStatus, while an offset already at 0 returns without
     * touching the map view.
     */
    public static void resetMapYOffset() {
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        if (mapStatus.yOffset == 0f) {
            return;
        }
        mapStatus.yOffset = 0f;
        MapViewFactory.getInstance().getMapView().setMapStatus(mapStatus);
    }
}
