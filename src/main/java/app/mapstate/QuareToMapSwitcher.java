/*
 * Switches the shared map view into a stripped-down state and back, building on MapStateSnapshot.
 * The first save takes a snapshot, which hides the main overlays, satellite and traffic. It also
 * hides the city heat map when available and enabled, hides the location overlay, keeps the
 * compass data, remembers the all-bright setting and sets keep-screen-on on the container
 * activity. Later saves only re-hide the location overlay and recapture the compass data. restore,
 * also reached through release, replays the snapshot once, shows the location overlay, reapplies
 * the compass data and restores the heat map and all-bright setting.
 */
package app.mapstate;

import android.app.Activity;
import android.view.WindowManager;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.dataengine.MapDataEngine;
import com.baidu.platform.comapi.map.CompassOverlay;
import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comapi.map.LocationOverlay;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.walknavi.adapter.WNaviSwitcher;

public class QuareToMapSwitcher extends WNaviSwitcher {
    /**
     * Non-null only between the first save and restore; its presence tells save whether this is a
     * first or a repeated call.
     */
    private MapStateSnapshot mapState = null;
    private String compassData = "";
    /**
     * All-bright value read on the first save; restore writes it back, so a restore without an
     * earlier save writes false.
     */
    private boolean allBright = false;

    private void hideLocationAndCaptureCompass() {
        InnerOverlay locOverlay = MapViewFactory.getInstance().getMapView().getOverlay(LocationOverlay.class);
        if (locOverlay != null) {
            locOverlay.SetOverlayShow(false);
        }
        InnerOverlay compassOverlay = MapViewFactory.getInstance().getMapView().getOverlay(CompassOverlay.class);
        if (compassOverlay != null) {
            compassData = compassOverlay.getData();
        }
    }

    @Override
    public void release() {
        restore();
    }

    @Override
    public void restore() {
        if (this.mapState != null) {
            this.mapState.restoreState();
            this.mapState = null;
        }

        restoreCompatibleOverLays();

        // The heat map is shown again under the same test save used to hide it, evaluated afresh
        // here.
        if (MapDataEngine.getInstance().getHotMapCityInfo() && GlobalConfig.getInstance().isHotMapLayerOn()) {
            MapViewFactory.getInstance().getMapView().getController()
                    .getBaseMap().ShowHotMap(true, MapController.HeatMapType.CITY.getId());
        }

        GlobalConfig.getInstance().setAllBright(this.allBright);
    }

    @Override
    public void restoreCompatibleOverLays() {
        if (mapState != null) {
            mapState.restoreOverlays();
        }

        InnerOverlay locOverlay = MapViewFactory.getInstance().getMapView().getOverlay(LocationOverlay.class);
        if (locOverlay != null) {
            locOverlay.SetOverlayShow(true);
        }

        CompassOverlay compassOverlay = MapViewFactory.getInstance().getMapView().getOverlay(CompassOverlay.class);
        // Skipped when the captured data is null, leaving the overlay's current data in place.
        if (compassOverlay != null && compassData != null) {
            compassOverlay.setData(compassData);
            compassOverlay.UpdateOverlay();
        }
    }

    @Override
    public void save() {
        if (mapState == null) {
            mapState = new MapStateSnapshot(MapViewFactory.getInstance().getMapView());
            mapState.saveState();

            if (MapDataEngine.getInstance().getHotMapCityInfo() && GlobalConfig.getInstance().isHotMapLayerOn()) {
                MapViewFactory.getInstance().getMapView().getController().getBaseMap()
                        .ShowHotMap(false, MapController.HeatMapType.CITY.getId());
            }

            hideLocationAndCaptureCompass();
            allBright = GlobalConfig.getInstance().isAllBright();

            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (activity != null) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            hideLocationAndCaptureCompass();
        }
    }

    @Override
    public boolean ready() {
        return true;
    }

}
