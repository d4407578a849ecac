package app.map.control;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.comapi.mapcontrol.NavMapModeManager;
import com.baidu.navisdk.module.routeresultbase.logic.a_2;

import app.mapui.MapObserverHolder;

/**
 * Forwards map mode calls to the NavMapModeManager singleton, adding the o0() flag from pageLogic
 * where needed.
 */
public class MapModeController implements MapObserverHolder {

    private static final String TAG = "MapModeController";
    private final a_2 pageLogic;

    /**
     * When pageLogic is null, removeObserver and stop pass false for the o0() flag.
     */
    public MapModeController(a_2 pageLogic) {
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
        NavMapModeManager.getInstance().changeMapObserver(mMapModeObserver, pageLogic != null && pageLogic.o0());
    }

    public void init() {
    }
    @Override
    public void stop() {
        NavMapModeManager.getInstance().justChangeThemeScene(pageLogic != null && pageLogic.o0());
    }

    @Override
    public void setObserver(boolean b, BNMapObserver mMapModeObserver) {
        NavMapModeManager.getInstance().changeMode(b, mMapModeObserver, pageLogic.o0());
    }
    @Override
    public void release() {
        // Pairs with start, which calls restoreMapMode.
        NavMapModeManager.getInstance().cacheMapMode();
    }

    /**
     * Forwards the scene value unchanged; no range check is done here.
     */
    public void setMapScene2(int mapScene) {
        NavMapModeManager.getInstance().setMapScene(mapScene);
    }

    @Override
    public void reset() {
        NavMapModeManager.getInstance().reset();
    }
}
