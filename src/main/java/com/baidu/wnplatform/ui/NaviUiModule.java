/*
 * Abstract navigation UI module that also receives route info, route events, GPS status and route
 * plan callbacks through the interfaces it implements. It reports itself ready unconditionally and
 * releases nothing itself, leaving every UI operation, from the indoor floor bar and voice
 * toggling to pause, resume and view teardown, to subclasses.
 */
package com.baidu.wnplatform.ui;

import android.os.Handler;
import android.view.View;

import com.baidu.walknavi.WModule;
import com.baidu.walknavi.ui.subui.ISubUiListener;
import com.baidu.wnplatform.location.GpsStatusListener;
import com.baidu.wnplatform.routeguider.RouteEventListener;
import com.baidu.wnplatform.routeguider.RouteInfoListener;
import com.baidu.wnplatform.routeplan.RoutePlanListener;

import org.json.JSONArray;

public abstract class NaviUiModule extends WModule implements RouteInfoListener,
        RouteEventListener,
        GpsStatusListener,
        RoutePlanListener {
    public static final String GUIDETEXTVIEW = "wb_guide_textview";
    
    
    /**
     * Returns true unconditionally unless a subclass overrides it.
     */
    @Override
    public boolean ready() {
        return true;
    }
    
    /**
     * Does nothing at this level; any cleanup belongs to subclass overrides.
     */
    @Override
    public void release() {
    }
    

    public abstract void initFirstRGInfo();
    
    /**
     * Takes start and end floor names plus transfer data as raw bytes, whose format this class
     * does not interpret.
     */
    public abstract void showIndoorBar(String startFloor, String endFloor,
            byte[] transInfos);
    
    public abstract void hideIndoorBar();
    
    public abstract boolean isIndoorBarShow();
    
    public abstract void exitNavi(boolean back);
    
    public abstract void enableVoice(boolean open);
    
    public abstract void autoHideControlPanelView();
    
    public abstract boolean checkNull();
    
    public abstract void stop();
    
    public abstract void autoLocCar(int time);
    
    public abstract void switchFromUgcToNormalMode();
    
    public abstract int getTopUIHeight();
    
    public abstract JSONArray getmStartInfos();
    
    public abstract JSONArray getmEndInfos();
    
    public abstract void setSubUiListener(ISubUiListener iSubUiListener);
    
    public abstract void setLocateIcon(int type);
    
    public abstract void showUiLog(String json);
    
    public abstract void setOverviewView(boolean showFootBike);
    
    public abstract void onBackPressed();
    
    public abstract View getContainerView();
    
    public abstract float getCurSpeed();
    
    public abstract void cancelLocCar();
    
    public abstract void resume();
    
    public abstract void pause();
    
    public abstract void destoryView();
    
    public abstract Handler getHandler();
    
    public abstract int getCompassY();
    
    public abstract int getCompassX();
    
    public abstract int getGuideMaxWordCnt();
}
