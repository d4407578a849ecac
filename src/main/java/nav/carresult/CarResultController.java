/*
 * Holds the single car-result screen state: a core engine and a UI controller, both created in
 * init, plus started, resumed, destroyed and full-screen flags. Lifecycle calls are relayed to
 * both objects. onStart drives the engine before the UI, while onResume, onPause and onStop call
 * the UI first. Each relay checks for null, so calls before init do nothing, and queries return
 * false or null. applyCarMapStatus and hideCarResult act directly on the shared map and route
 * guider, not through the engine.
 */
package nav.carresult;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import app.navi.ui.RouteDetailView;

import com.baidu.navisdk.carresult.core.AgingCoreEngine;
import com.baidu.navisdk.carresult.ui.AgingUIController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.NavMapModeManager;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.skyeye.SkyeyeManager;
import com.baidu.navisdk.skyeye.event.EventMessage;
import com.baidu.navisdk.util.common.CoordTransform;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.logic.GeoPointConverter;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapAnimation;

import inflater.ViewInflater;
import map.NaviMapStatus;

public class CarResultController
{
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static CarResultController instance = null;
    /**
     * Null until init runs, and replaced by each later init.
     */
    private AgingCoreEngine coreController;
    private AgingUIController uiController;
    /**
     * Set by onStart and cleared by onStop and onDestroy.
     */
    private boolean started = false;
    /**
     * Set only by onDestroy and cleared by init, so it is false before the first destroy.
     */
    private boolean destroyed = false;
    /**
     * Guards onResume and onPause so repeated calls relay only once. onDestroy clears it without
     * relaying a pause.
     */
    private boolean resumed = false;
    /**
     * Only stored and reported; setFullScreen and isFullScreen are its only readers and writers.
     */
    private boolean fullScreen = false;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating one.
     */
    public static CarResultController getInstance()
    {
        if (instance == null)
        {
            synchronized (CarResultController.class)
            {
                if (instance == null)
                {
                    instance = new CarResultController();
                }
            }
        }
        return instance;
    }

    /**
     * Moves the map to follow the car and returns true, or returns false and changes nothing when
     * the map controller has no status.
     */
    public boolean applyCarMapStatus()
    {
        // One-element array used as an out-parameter for the car's rotation angle.
        double[] rotateAngle = new double[1];
        rotateAngle[0] = 0.0d;
        GeoPoint geoPoint = new GeoPoint();
        boolean hasCarAnim = BNRouteGuider.getInstance().getCarInfoForAnim(geoPoint, rotateAngle);
        // Falls back to the current location when the guider gives no animation position or the
        // position is invalid.
        if (!hasCarAnim || !geoPoint.isValid())
        {
            geoPoint = GeoPointConverter.getCurrentPoint();
        }
        NaviMapStatus mapStatus = BNMapController.getInstance().getMapStatus();
        if (mapStatus == null)
        {
            return false;
        }
        // Mode 1 takes the tilted, car-following layout; every other mode value takes the flat
        // layout.
        boolean isCarMode = BNSettingManager.getMapMode() == 1;
        mapStatus.xOffset = 0L;
        if (isCarMode)
        {
            int screenWidth = ScreenMetrics.getInstance().getScreenWidth();
            // Guards against an unreported width. With the 1920 fallback, half the width is 960;
            // if the dimension were 200 pixels, yOffset would be -(960 - 200) = -760.
            if (screenWidth < 1)
            {
                screenWidth = 1920;
            }
            mapStatus.yOffset = -((screenWidth / 2) - ViewInflater.getResources().getDimensionPixelOffset(2131296853));
            mapStatus.overlooking = -45;
            // Prefers the angle returned together with the animation position; otherwise it asks
            // the guider for the car's angle.
            if (hasCarAnim)
            {
                mapStatus.rotation = (float) rotateAngle[0];
            } else
            {
                mapStatus.rotation = (float) BNRouteGuider.getInstance().GetCarRotateAngle();
            }
        } else
        {
            mapStatus.yOffset = -ViewInflater.getResources().getDimensionPixelOffset(2131296792);
            mapStatus.rotation = 1.0f;
            mapStatus.overlooking = 0;
        }
        // geoPoint can only be null if getCurrentPoint returned null, and in that case the map
        // keeps its previous centre.
        if (geoPoint != null)
        {
            // Divides the stored integer coordinates by 100000 and passes them to gcj02ToBd09mc.
            // The new centre is read back from the MCx and MCy entries of the returned bundle.
            BaseBundle bundle = CoordTransform.gcj02ToBd09mc(((double) geoPoint.getLongitudeE6()) / 100000.0d, ((double) geoPoint.getLatitudeE6()) / 100000.0d);
            mapStatus.centerX = bundle.getInt("MCx");
            mapStatus.centerY = bundle.getInt("MCy");
        }
        mapStatus.level = -2.0f;
        // Full-view and browse states are switched off, and the car position is set, before the
        // status is applied with the arc animation.
        BNRouteGuider.getInstance().SetFullViewState(false);
        BNRouteGuider.getInstance().setBrowseStatus(false);
        BNMapController.getInstance().setNaviCarPos();
        BNMapController.getInstance().setMapStatus(mapStatus, MapAnimation.AnimationType.eAnimationArc, 0, true);
        return true;
    }

    /**
     * Restores the previous map mode, removes route 0 and hides the car-result layer. A
     * removeRoute failure is only logged, so the layer is still hidden.
     */
    public void hideCarResult()
    {
        NavMapModeManager.getInstance().restoreMapMode();
        try
        {
            BNRouteGuider.getInstance().removeRoute(0);
        } catch (Throwable e)
        {
            SwitchableLog.error("Aging", "RouteResultLogicController removeRoute exception " + e.toString());
        }

        BNMapController.getInstance().showCarResultLayer(false);
    }

    /**
     * Returns null before init.
     */
    public View getView()
    {
        AgingUIController agingUIController = this.uiController;
        if (agingUIController != null)
        {
            return agingUIController.getRootView();
        }
        return null;
    }

    public void setTitle(String title)
    {
        AgingUIController agingUIController = this.uiController;
        if (agingUIController != null)
        {
            agingUIController.showTip(title);
        }
    }

    public boolean isRunning()
    {
        AgingCoreEngine carResultCore = this.coreController;
        if (carResultCore != null)
        {
            return carResultCore.isActive();
        }
        return false;
    }

    public boolean isFullScreen()
    {
        return this.fullScreen;
    }

    public boolean isDestroyed()
    {
        return this.destroyed;
    }

    public boolean isStarted()
    {
        return this.started;
    }

    /**
     * Reports whether the UI controller's detail is visible, and false before init.
     */
    public boolean isCarResultShowing()
    {
        AgingUIController agingUIController = this.uiController;
        if (agingUIController != null)
        {
            return agingUIController.isDetailVisible();
        }
        return false;
    }

    public boolean isResumed()
    {
        return this.resumed;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        AgingUIController agingUIController = this.uiController;
        if (agingUIController != null)
        {
            agingUIController.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean onBackPressed()
    {
        AgingUIController agingUIController = this.uiController;
        if (agingUIController != null)
        {
            return agingUIController.onBackPressed();
        }
        return false;
    }

    /**
     * Builds a fresh engine attached to the activity, then a UI controller on top of that engine,
     * and clears destroyed. Earlier instances are replaced without onDestroy being called on them,
     * and the started and resumed flags are left as they were.
     */
    public void init(Activity activity)
    {
        this.coreController = new AgingCoreEngine();
        this.coreController.onAttach(activity);
        this.uiController = new AgingUIController(this.coreController);
        this.uiController.attach(activity);
        this.destroyed = false;
    }

    /**
     * Clears the flags first, then destroys the UI before the engine, then posts an EventMessage
     * with code 8. Both objects stay referenced, so later relays still reach them.
     */
    public void onDestroy()
    {
        this.started = false;
        this.resumed = false;
        this.destroyed = true;
        AgingUIController agingUIController = this.uiController;
        if (agingUIController != null)
        {
            agingUIController.onDestroy();
        }
        AgingCoreEngine carResultCore = this.coreController;
        if (carResultCore != null)
        {
            carResultCore.onDestroy();
        }
        SkyeyeManager.getInstance().post(new EventMessage(8));
    }

    public void onLoadData(Bundle bundle)
    {
        AgingCoreEngine carResultCore = this.coreController;
        if (carResultCore != null)
        {
            carResultCore.onLoadData(bundle);
        }
    }

    /**
     * Acts only while resumed, so a second onPause does nothing.
     */
    public void onPause()
    {
        if (this.resumed)
        {
            this.resumed = false;
            AgingUIController agingUIController = this.uiController;
            if (agingUIController != null)
            {
                agingUIController.onPause();
            }
            AgingCoreEngine carResultCore = this.coreController;
            if (carResultCore != null)
            {
                carResultCore.onPause();
            }
        }
    }

    /**
     * Acts only while not resumed, so a second onResume does nothing.
     */
    public void onResume()
    {
        if (!this.resumed)
        {
            this.resumed = true;
            AgingUIController agingUIController = this.uiController;
            if (agingUIController != null)
            {
                agingUIController.onResume();
            }
            AgingCoreEngine carResultCore = this.coreController;
            if (carResultCore != null)
            {
                carResultCore.onResume();
            }
        }
    }

    /**
     * Not guarded, so every call relays again; the engine starts before the UI.
     */
    public void onStart()
    {
        this.started = true;
        AgingCoreEngine carResultCore = this.coreController;
        if (carResultCore != null)
        {
            carResultCore.onStart();
        }
        AgingUIController agingUIController = this.uiController;
        if (agingUIController != null)
        {
            agingUIController.onStart();
        }
    }

    /**
     * Not guarded; stops the UI before the engine and clears started even if onStart never ran.
     */
    public void onStop()
    {
        this.started = false;
        AgingUIController agingUIController = this.uiController;
        if (agingUIController != null)
        {
            agingUIController.onStop();
        }
        AgingCoreEngine carResultCore = this.coreController;
        if (carResultCore != null)
        {
            carResultCore.onStop();
        }
    }

    public void setFullScreen(boolean fullScreen)
    {
        this.fullScreen = fullScreen;
    }

    /**
     * Gives the same listener to both the engine and the UI. A call before init drops it, and init
     * does not reapply it.
     */
    public void setCallback(RouteDetailView.PanelListener listener)
    {
        AgingCoreEngine carResultCore = this.coreController;
        if (carResultCore != null)
        {
            carResultCore.setPanelListener(listener);
        }
        AgingUIController agingUIController = this.uiController;
        if (agingUIController != null)
        {
            agingUIController.setRouteCallback(listener);
        }
    }

    /**
     * Asks the engine to search a route for the given info.
     */
    public void setRouteData(RouteInfo info)
    {
        AgingCoreEngine carResultCore = this.coreController;
        if (carResultCore != null)
        {
            carResultCore.searchRoute(info);
        }
    }

    /**
     * Sets the engine's current route data without starting a search.
     */
    public void setCarData(RouteInfo info)
    {
        AgingCoreEngine carResultCore = this.coreController;
        if (carResultCore != null)
        {
            carResultCore.setCurrentData(info);
        }
    }
}
