/*
 * Puts POI search results on the map through three layers: plain markers on the shared itemized
 * overlay, the dynamic POI overlay for results with image data, and the base POI overlay. Each
 * method wraps the single PoiResult in a list for its overlay and then asks that overlay to show
 * and redraw. showDynamicPoiOverlay returns whether it handled the result.
 */
package com.baidu.baidumaps.poi.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.map.PoiOverlay;

import java.util.ArrayList;

public class PoiOverlayUtils {

    public static boolean overlayShown = false;

    public static void addPoiMarkers(PoiResult result, boolean acc) {
        BaiduMapItemizedOverlay layer = BaiduMapItemizedOverlay.getInstance();
        // Existing items are cleared first, so the layer holds only this result's addresses; the
        // layer is shown and refreshed even when none are added.
        layer.getAllItem().clear();
        for (int i = 0; i < result.getAddrsCount(); i++) {
            PoiResult.Addrs addrs = result.getAddrs(i);
            Point mPt = CoordinateUtil.geoStringToPoint(addrs.getGeo());
            // With acc true, only addresses whose accFlag is 1 are marked; with acc false, all
            // are. Addresses without a parsed point are skipped.
            if ((acc && addrs.getAccFlag() == 1 || !acc) && mPt != null) {
                GeoPoint geoPoint = new GeoPoint(mPt.getIntY(), mPt.getIntX());
                OverlayItem overlayItem = new OverlayItem(geoPoint, "mark", "");
                Drawable drawable = BaiduMapApplication.getInstance().getResources()
                        .getDrawable(2131362648);
                overlayItem.setMarker(drawable);
                layer.addItem(overlayItem);
            }
        }
        layer.show();
        MapViewFactory.getInstance().getMapView().refresh(layer);
    }

    /**
     * 展示动态poi覆盖物
     *
     * @param result
     */
    public static boolean showDynamicPoiOverlay(PoiResult result, boolean bAdd, boolean updateCenter) {

        PoiDynamicMapOverlay overlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance()
                .getMapView().getOverlay(PoiDynamicMapOverlay.class);

        // Runs only when the result has an image extension and the overlay exists; otherwise it
        // returns false and leaves the overlay untouched.
        if (result.hasImgeExt() && null != overlay) {
            ArrayList<PoiResult> results = new ArrayList<PoiResult>();
            results.add(result);
            overlay.setPoiResultList(results);
            overlay.setIsAddContent(false);
            overlay.setData(PoiResult.class.getCanonicalName());

            if (result.hasOption()) {
                overlay.setQid(result.getOption().getQid());
            }

            // Indoor building and floor come from the first content and are set only when
            // non-empty.
            if (result.getContentsList() != null && !result.getContentsList().isEmpty()) {
                PoiResult.Contents contents = result.getContents(0);
                if (contents != null) {
                    String buildingId = contents.getIndoorParentUid();
                    String floorId = contents.getIndoorFloor();
                    if (!TextUtils.isEmpty(buildingId)) {
                        overlay.setBuildingId(buildingId);
                    }
                    if (!TextUtils.isEmpty(floorId)) {
                        overlay.setFloorId(floorId);
                    }
                }
            }
            overlay.setScene(2);
            overlay.setIsAccShow(bAdd);

            if (bAdd) {
                PoiUtils.showPoiChildOverlay(0);
            }
            // updateCenter reads the first content's uid, so the result must have at least one
            // content when it is true.
            if (updateCenter) {
                overlay.setFocus(0, true, result.getContents(0).getUid());
            }
            overlay.showAndUpdateOverlay();

            return true;
        }

        return false;
    }

    /**
     * 展示静态poi覆盖物
     *
     * @param result
     */
    public static void showPoiOverlay(PoiResult result, boolean addr) {
        // 底层poi覆盖物
        PoiOverlay poiOverlay = (PoiOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(com.baidu.platform.comapi.map.PoiOverlay.class);

        // A null result or an absent overlay does nothing. Otherwise the overlay shows page 0 as a
        // multi-POI view with accFlag 1 when addr is true and 0 otherwise, and the filtered
        // contents are passed to setUselessData.
        if (result != null && poiOverlay != null) {
            ArrayList<PoiResult> results = new ArrayList<PoiResult>();
            results.add(result);
            poiOverlay.setPbData(results);
            poiOverlay.setAccFlag(addr ? 1 : 0);
            poiOverlay.setPageIndex(0);
            poiOverlay.setSingPoi(false);
            poiOverlay.setUselessData(PoiUtils.filterPoiContents(result));
            poiOverlay.SetOverlayShow(true);
            poiOverlay.UpdateOverlay();
        }
    }


}
