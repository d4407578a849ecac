/*
 * Adapts MapObserverHolder calls to the shared NavMapModeManager instance: every overriding
 * method, plus setMapScene, fetches getInstance() and makes one call on it, so the map-mode state
 * lives in that manager rather than here. The only field used is pageLogic, and it is read at call
 * time, so removeObserver, stop and setObserver pass the navigation state current when they run.
 * init does nothing.
 */
package app.map.control;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.comapi.mapcontrol.NavMapModeManager;
import com.baidu.navisdk.module.routeresultbase.logic.RouteResultPageLogic;

import app.mapui.MapObserverHolder;

/**
 * Forwards map mode calls to the NavMapModeManager singleton, adding the isNaviActive() flag from pageLogic
 * where needed.
 */
public class MapModeController implements MapObserverHolder {

    private static final String TAG = "MapModeController";
    private final RouteResultPageLogic pageLogic;

    /**
     * When pageLogic is null, removeObserver, stop and setObserver pass false for the isNaviActive() flag.
     */
    public MapModeController(RouteResultPageLogic pageLogic) {
        this.pageLogic = pageLogic;
    }

    @Override
    public void setEnabled(boolean switchMode) {
        NavMapModeManager.getInstance().setPreRoutePlanStatus(switchMode);
    }

    @Override
    public void start() {
        NavMapModeManager.getInstance().restoreMapMode();
    }

    @Override
    public void removeObserver(BNMapObserver mMapModeObserver) {
        // The && short-circuits, so isNaviActive is never called on a null pageLogic.
        NavMapModeManager.getInstance().changeMapObserver(mMapModeObserver, pageLogic != null && pageLogic.isNaviActive());
    }

    public void init() {
    }
    @Override
    public void stop() {
        NavMapModeManager.getInstance().justChangeThemeScene(pageLogic != null && pageLogic.isNaviActive());
    }

    @Override
    public void setObserver(boolean b, BNMapObserver mMapModeObserver) {
        NavMapModeManager.getInstance().changeMode(b, mMapModeObserver, pageLogic != null && pageLogic.isNaviActive());
    }
    @Override
    public void release() {
        NavMapModeManager.getInstance().cacheMapMode();
    }

    public void setMapScene(int mapScene) {
        NavMapModeManager.getInstance().setMapScene(mapScene);
    }

    @Override
    public void reset() {
        NavMapModeManager.getInstance().reset();
    }
}
