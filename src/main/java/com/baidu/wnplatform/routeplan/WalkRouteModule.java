/*
 * Bridges route planning to the navigator's guidance object: most methods pass straight through,
 * while a main-looper handler registered for engine message 4099 receives the planning result. On
 * success it loads the route bundle for routeMode into the data model, refreshes the POI list and
 * notifies the listener. On failure it notifies the listener and shows a network toast when the
 * network mode cannot be read as a number. The constructor registers the handler and release
 * unregisters it, so each module should be released when it is no longer needed.
 */
package com.baidu.wnplatform.routeplan;

import android.os.Bundle;
import android.os.Message;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comjni.engine.MessageProxy;
import com.baidu.walknavi.WModule;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.util.NavTextFormatter;
import com.baidu.wnplatform.model.DataModelManager;
import com.baidu.wnplatform.util.PoiGuideManager;

public class WalkRouteModule extends WModule {
/**
 * When this is null, results still update the data model, but no callback runs and the POI list is
 * not refreshed.
 */
private RoutePlanListener routeListener = null;

private MainLooperHandler messageHandler = null;

/**
 * The only assignment is here, so every result loads the mode-1 route bundle.
 */
private int routeMode = 1;

/**
 * Stays null until planRoute has run once.
 */
private String routeKey;

public WalkRouteModule() {
    super();

    messageHandler = new MainLooperHandler(com.baidu.mapframework.nirvana.module.Module.ROUTE_BIKE_WALK_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            // Only message 4099 is handled: arg1 is the error code, where 0 means success, and
            // arg2 is forwarded to onRoutePlanSuccess.
            if (msg.what == 4099) {
                final int errorCode = msg.arg1;
                int timeOut = msg.arg2;
                if (errorCode == 0) {//规划成功
                    DataModelManager dm = WNavigator.getInstance().getDataModelMgr();
                    Bundle routeBundle = getRouteBundle(routeMode);
                    dm.updateRouteData(routeBundle, routeMode);

                    if (routeListener != null) {
                        PoiGuideManager.getInstance().updatePoiList();
                        routeListener.onRoutePlanSuccess(timeOut);
                    }

                } else {//规划失败

                    if (routeListener != null)
                        routeListener.onRoutePlanFail(errorCode);

                    // Stays -1 if getCurrentNetMode throws or returns text that parseInt rejects;
                    // only that case shows the toast.
                    int netType = -1;
                    try {
                        String netModeStr = NetworkUtil.getCurrentNetMode(TaskManagerFactory.getTaskManager().getContext());
                        netType = Integer.parseInt(netModeStr);
                    } catch (Exception e) {}

                    if (netType == -1) {
                        MToast.show(TaskManagerFactory.getTaskManager().getContext(), "网络异常，请检查网络设置");
                    }
                }
            }
        }
    };

    // Uses the same id that release passes to unRegisterMessageHandler; without that call the
    // handler keeps receiving results.
    MessageProxy.registerMessageHandler(4099, messageHandler);
    init();
}

private Bundle getRouteBundle(int mode) {
    return WNavigator.getInstance().getNaviGuidance().getRouteBundle(mode);
}

/**
 * 设置规划路线数据
 */

public int setRoutePlanData(int sourceColor, int routeColor, int routeDisplay, byte[] data) {
    return WNavigator.getInstance().getNaviGuidance().setRoutePlanData(sourceColor, routeColor, routeDisplay, data);
}

public int setRouteBytes(int sourceColor, int routeColor, byte[] data) {
    return WNavigator.getInstance().getNaviGuidance().setRouteBytes(sourceColor, routeColor, data);
}

public void clearRouteListener() {
    routeListener = null;
}

public String getEndPointName() {
    return NavTextFormatter.parseEndName(WNavigator.getInstance().getWalkPlan());
}

public String getRouteKey() {
    return routeKey;
}

public void startGuidance() {
    WNavigator.getInstance().getNaviGuidance().startGuidance();
}

public void stopGuidance() {
    WNavigator.getInstance().getNaviGuidance().stopGuidance();
}

public boolean setRouteNodes(int[] spts, int[] spts2, int[] cityCode, int[] index, String[] name, String[] buildingIdStr) {
    return WNavigator.getInstance().getNaviGuidance().setRouteNodes(spts, spts2, cityCode, index, name, buildingIdStr);
}

public void setRouteListener(RoutePlanListener listener) {
    routeListener = listener;
}


/**
 * 设置路线规划参数
 */

public void setRouteParams(int options, int isPlanNow, int misc, String extraSource, String extraWeb) {
    WNavigator.getInstance().getNaviGuidance().setRouteParams(options, isPlanNow, misc, extraSource, extraWeb);
}

public boolean planRoute(int[] spts, int[] spts2, int[] cityCode, int[] index, String[] name, String[] buildingIdStr,
                         String[] extraInfo, String[] pointUidStr, String[] nodeRadius) {
    // The key joins the last extraInfo entry with the last name. With extraInfo {"", ""} and name
    // {"F1", "F3"} it is "F3". Empty arrays throw before planning starts. extraInfo is used only
    // for this key and is not passed on.
    int length = extraInfo.length - 1;
    routeKey = extraInfo[length] + name[name.length - 1];
    return WNavigator.getInstance().getNaviGuidance().planRoute(spts, spts2, cityCode, index, name, buildingIdStr, pointUidStr,
            nodeRadius);
}
@Override
public boolean ready() {
    return true;
}

@Override
public void release() {
    // After this the handler field is null and the listener is cleared, so later results reach no
    // one.
    MessageProxy.unRegisterMessageHandler(4099, messageHandler);
    routeListener = null;
    messageHandler = null;
}

private void init() {}
}
