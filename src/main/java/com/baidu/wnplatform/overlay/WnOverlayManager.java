/*
 * Forwards debug positions to the single LocationTestOverlay instance. drawTrack converts each
 * latitude/longitude sample to Mercator and passes it through drawPoint, and clear empties the
 * overlay.
 */
package com.baidu.wnplatform.overlay;

import android.content.Context;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapUtils;
import com.baidu.walknavi.overlay.LocationTestOverlay;

import java.util.List;

/**
 * Draws recorded trace positions (debug) on the walk map.
 */
public class WnOverlayManager {
    private static final WnOverlayManager INSTANCE = new WnOverlayManager();

    public static WnOverlayManager getInstance() {
        return INSTANCE;
    }

    /** x, y in Mercator; the floor isn't drawn. */
    public void drawPoint(Context context, double x, double y, String floorId) {
        // floorId is not passed on, so points from every floor land on the same overlay.
        LocationTestOverlay.getInstance().updateAllItems(context, x, y);
    }

    /** The overlay holds one point, so the track ends up showing its last position. */
    public void drawTrack(Context context, List<LocationManager.LocData> points) {
        // An empty list draws nothing and leaves the previous point in place.
        for (LocationManager.LocData ld : points) {
            // The converted GeoPoint's longitude is the Mercator x and its latitude the y,
            // matching drawPoint's parameter order.
            GeoPoint p = MapUtils.ll2mc(new GeoPoint(ld.latitude, ld.longitude));
            drawPoint(context, p.getLongitude(), p.getLatitude(), ld.floorId);
        }
    }

    public void clear() {
        LocationTestOverlay.getInstance().clear();
    }
}
