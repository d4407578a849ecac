/*
 * Captures a map view's camera and layer visibility, clears them, and later puts them back.
 * saveState copies the controller's map status, the shown flag of six overlays, and the satellite
 * and traffic settings into fields. It then hides those overlays and turns satellite and traffic
 * off. restoreState writes the fields back and drops the view reference, so every later call on
 * the same snapshot does nothing. restoreOverlays only reapplies the camera fields and keeps the
 * reference. saveState must run first, otherwise restoreState applies the default zero and false
 * values.
 */
package app.mapstate;

import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.CompassOverlay;
import com.baidu.platform.comapi.map.ITSRouteOverlay;
import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MyMapOverlay;
import com.baidu.platform.comapi.map.PoiBkgOverlay;
import com.baidu.platform.comapi.map.PoiOverlay;
import com.baidu.platform.comapi.map.RouteOverlay;
import com.baidu.wnplatform.ui.BikeFootPageManager;

import java.lang.ref.SoftReference;

public class MapStateSnapshot {
    /**
     * Camera fields written by saveState and read by applyMapStatus; they stay zero until
     * saveState has run.
     */
    private int centerX;
    private int centerY;
    private int overlooking;
    private int rotation;
    private float level;

    /**
     * Visibility recorded by saveState and replayed by restoreState; an overlay the view does not
     * have is recorded as false.
     */
    private boolean poiShown = false;
    private boolean poiBkgShown = false;
    private boolean routeShown = false;
    private boolean itsRouteShown = false;
    private boolean compassShown = false;
    private boolean satelliteOn = false;
    private boolean trafficOn = false;
    private boolean myMapShown = false;

    /**
     * A soft reference, so the snapshot does not keep the view alive; once the collector clears it
     * or restoreState nulls it, every method returns without touching the map.
     */
    private SoftReference<BaiduMapSurfaceView> viewRef = null;

    public MapStateSnapshot(BaiduMapSurfaceView mapView) {
        viewRef = new SoftReference<>(mapView);
    }

    /**
     * Reads the controller's current status so that fields the snapshot does not hold keep their
     * live values, overwrites the camera fields, zeroes yOffset and writes the status back; a null
     * controller is ignored.
     */
    private void applyMapStatus(MapController mapController) {
        if (mapController != null) {
            MapStatus status = mapController.getMapStatus();
            status.yOffset = 0;
            status.centerPtX = centerX;
            status.centerPtY = centerY;
            status.overlooking = overlooking;
            status.rotation = rotation;
            status.level = level;
            mapController.setMapStatus(status);
        }
    }

    public void restoreState() {
        if (viewRef != null && viewRef.get() != null) {
            BaiduMapSurfaceView mapView = viewRef.get();
            applyMapStatus(mapView.getController());

            // Each overlay is looked up by class and may be absent, so every one is null-checked
            // before it is shown or hidden.
            InnerOverlay poiOverlay = (PoiOverlay) mapView.getOverlay(PoiOverlay.class);
            InnerOverlay poiBkgOverlay = (PoiBkgOverlay) mapView.getOverlay(PoiBkgOverlay.class);
            InnerOverlay routeOverlay = (RouteOverlay) mapView.getOverlay(RouteOverlay.class);
            InnerOverlay itsRouteOverlay = (ITSRouteOverlay) mapView.getOverlay(ITSRouteOverlay.class);
            InnerOverlay compassOverlay = (CompassOverlay) mapView.getOverlay(CompassOverlay.class);
            InnerOverlay myMapOverlay = (MyMapOverlay) mapView.getOverlay(MyMapOverlay.class);

            if (poiOverlay != null) {
                poiOverlay.SetOverlayShow(poiShown);
            }
            if (poiBkgOverlay != null) {
                poiBkgOverlay.SetOverlayShow(poiBkgShown);
            }
            if (routeOverlay != null) {
                routeOverlay.SetOverlayShow(routeShown);
            }
            if (itsRouteOverlay != null) {
                itsRouteOverlay.SetOverlayShow(itsRouteShown);
            }
            if (compassOverlay != null) {
                compassOverlay.SetOverlayShow(compassShown);
            }
            if (myMapOverlay != null) {
                myMapOverlay.SetOverlayShow(myMapShown);
            }

            // Traffic is restored only when BikeFootPageManager reports no result scene, while
            // satellite is restored in every case.
            if (!BikeFootPageManager.getInstance().isOnResultScene()) {
                mapView.setTraffic(trafficOn);
            }
            mapView.setSatellite(satelliteOn);

            // Dropping the reference makes the snapshot single-use: later save or restore calls on
            // it do nothing.
            viewRef = null;
        }
    }

    /**
     * Reapplies only the saved camera; overlay, satellite and traffic settings are untouched and
     * the reference is kept, so restoreState can still run afterwards.
     */
    public void restoreOverlays() {
        if (viewRef != null && viewRef.get() != null) {
            BaiduMapSurfaceView mapView = viewRef.get();
            applyMapStatus(mapView.getController());
        }
    }

    public void saveState() {
        if (viewRef != null && viewRef.get() != null) {
            BaiduMapSurfaceView mapView = viewRef.get();
            // The (int) casts drop any fractional part of the center and rotation, e.g. a rotation
            // of 45.7 is stored as 45.
            MapStatus status = mapView.getController().getMapStatus();
            this.centerX = (int) status.centerPtX;
            this.centerY = (int) status.centerPtY;
            this.overlooking = status.overlooking;
            this.rotation = (int) status.rotation;
            this.level = status.level;

            InnerOverlay poiOverlay = (PoiOverlay) mapView.getOverlay(PoiOverlay.class);
            InnerOverlay poiBkgOverlay = (PoiBkgOverlay) mapView.getOverlay(PoiBkgOverlay.class);
            InnerOverlay routeOverlay = (RouteOverlay) mapView.getOverlay(RouteOverlay.class);
            InnerOverlay itsRouteOverlay = (ITSRouteOverlay) mapView.getOverlay(ITSRouteOverlay.class);
            InnerOverlay compassOverlay = (CompassOverlay) mapView.getOverlay(CompassOverlay.class);
            InnerOverlay myMapOverlay = (MyMapOverlay) mapView.getOverlay(MyMapOverlay.class);

            // Short-circuiting records false for an overlay the view does not have, without
            // calling IsOverlayShow on null.
            this.poiShown = poiOverlay != null && poiOverlay.IsOverlayShow();
            this.poiBkgShown = poiBkgOverlay != null && poiBkgOverlay.IsOverlayShow();
            this.routeShown = routeOverlay != null && routeOverlay.IsOverlayShow();
            this.itsRouteShown = itsRouteOverlay != null && itsRouteOverlay.IsOverlayShow();
            this.compassShown = compassOverlay != null && compassOverlay.IsOverlayShow();
            this.myMapShown = myMapOverlay != null && myMapOverlay.IsOverlayShow();

            this.satelliteOn = mapView.isSatellite();
            this.trafficOn = mapView.isTraffic();

            // After recording, the overlays are hidden and satellite and traffic turned off,
            // leaving a bare base map until restoreState runs.
            if (poiOverlay != null) {
                poiOverlay.SetOverlayShow(false);
            }
            if (poiBkgOverlay != null) {
                poiBkgOverlay.SetOverlayShow(false);
            }
            if (routeOverlay != null) {
                routeOverlay.SetOverlayShow(false);
            }
            if (itsRouteOverlay != null) {
                itsRouteOverlay.SetOverlayShow(false);
            }
            if (compassOverlay != null) {
                compassOverlay.SetOverlayShow(false);
            }
            if (myMapOverlay != null) {
                myMapOverlay.SetOverlayShow(false);
            }

            mapView.setSatellite(false);
            mapView.setTraffic(false);
        }
    }

}
