/*
 * Handles a tap in four steps. It hides the dynamic-data overlay, posts a RouteArgs with route
 * type 1029 and a Bundle of step data on BMEventBus, logs a statistics event, and then calls the
 * optional BSDLItemListener. Which Bundle keys are present depends on the constructor used.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baidumaps.route.RouteArgs;
import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.dynamicmap.BusDynamicDataManager;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemListener;
import com.baidu.baidumaps.route.buscommon.statistics.BusRouteStatistics;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.util.BMEventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class QuareToClickListener implements View.OnClickListener {
    private final int positionInAll;
    private int stepIndex;
    private String startName;
    //是否为最后一个步行段
    private boolean isFinalStep;
    private String endUid;
    private int endX;
    private int endY;
    private String targetLocation;
    private BSDLItemListener listener;

    private BMAlertDialog alertDialog;

    /**
     * Sets only the position and target location; isFinalStep stays false and stepIndex 0, and
     * with no end UID or listener the click sends no coordinates and calls nothing back.
     */
    protected QuareToClickListener (int positionInAll, String targetLocation) {
        this.positionInAll = positionInAll;
        this.targetLocation = targetLocation;
    }

    /**
     * Leaves targetLocation null, so its key is left out of the Bundle.
     */
    protected QuareToClickListener(int stepIndex, String startName, int positionInAll, boolean isFinalStep, String endUid, int endX, int endY, BSDLItemListener listener) {
        this.stepIndex = stepIndex;
        this.startName = startName;
        this.positionInAll = positionInAll;
        this.isFinalStep = isFinalStep;
        this.endUid = endUid;
        this.endX = endX;
        this.endY = endY;
        this.listener = listener;
    }

    /**
     * Builds and logs the event inside a task handed to ConcurrentManager for the bus route module
     * rather than inline; a JSONException is only printed.
     */
    private static void logFootNaviStatistics(final boolean isRegional) {
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isRegional",isRegional);
                    BusRouteStatistics.logEvent("BusRouteDPG.footNavi",jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, ScheduleConfig.forData());
    }

    @Override
    public void onClick(View v) {
        //关闭动态信息
        BusDynamicDataManager.getInstance().hideOverlay();

        RouteArgs routeArgs = new RouteArgs();
        routeArgs.routeType = 1029;

        Bundle bundle = new Bundle();
        bundle.putInt("positionInAll", positionInAll);
        bundle.putBoolean("isFinalStep", isFinalStep);
        if (!TextUtils.isEmpty(targetLocation)) {
            bundle.putString("targetLocation", targetLocation);
        }

        // Coordinates are sent only with a non-empty end UID; otherwise endX and endY are dropped,
        // even when they are non-zero.
        if (!TextUtils.isEmpty(endUid)) {
            bundle.putString("endUid", endUid);
            bundle.putInt("x", endX);
            bundle.putInt("y", endY);
        }

        routeArgs.setExtras(bundle);

        // The event is posted before statistics are logged and before the listener is called, so
        // the listener runs after the route request has been sent.
        BMEventBus.getInstance().post(routeArgs);
        // isWalkBetter is read at click time, not when this listener was created.
        logFootNaviStatistics(BusRouteData.getInstance().isWalkBetter);
        if (listener != null) {
            listener.onGo2QuareTo(stepIndex,positionInAll);
        }
    }

}
