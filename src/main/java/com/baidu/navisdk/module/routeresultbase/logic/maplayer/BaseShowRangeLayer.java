/*
 * Base map layer that holds a map controller and a route model and applies a screen display
 * rectangle to the map. setScreenShowRange pushes a rectangle to the controller unless there is no
 * controller or the route model has locked the range. It also records the rectangle in the
 * last-range fields, and resetLastShowRange returns them to -1. The MapViewController callbacks
 * here only log, so subclasses supply any real behaviour.
 */
package com.baidu.navisdk.module.routeresultbase.logic.maplayer;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.module.routeresultbase.logic.RouteResultState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.mapui.MapViewController;

public abstract class BaseShowRangeLayer<V extends RouteResultState> implements MapViewController {

    /**
     * When this is null, setScreenShowRange does nothing, so no rectangle reaches the map.
     */
    protected BNMapController mapController = null;
    /**
     * Consulted only for its show-range lock; a null model counts as unlocked.
     */
    protected V routeModel;
    // -1 表示尚未设置
    private int lastTop = -1;
    private int lastBottom = -1;
    private int lastLeft = -1;
    private int lastRight = -1;

    public abstract String getLogTag();

    public void onDetach() {

    }

    @Override
    public void setBackgroundVisible(boolean isVisible) {

    }

    /**
     * Logs the height and nothing more.
     */
    @Override
    public void setMapMode(int heightPx) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(getLogTag(), "setScreenShowRangeOnUgcDetailPanelShow --> heightPx = "
                    + heightPx);
        }
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(getLogTag(), "fullViewRoute --> left = " + left + ", top = " + top + ", right = "
                    + right + ", bottom = " + bottom);
        }
    }

    @Override
    public void setRouteVisible(boolean isInMode) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(getLogTag(), "onScreenShowRangeChangeInRouteFullViewMode --> isInMode = "
                    + isInMode);
        }
    }

    /**
     * 设置地图屏幕展示区域
     *
     * @param left L值
     * @param top T值
     * @param right R值
     * @param bottom B值
     */
    public void setScreenShowRange(int left, int top, int right, int bottom) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(getLogTag(), "setScreenShowRange --> left = " + left + ", top = " + top
                    + ", right = " + right + ", bottom = " + bottom + ", lastLeft = " + lastLeft
                    + ", lastTop = " + lastTop + ", lastRight = " + lastRight + ", lastBottom = "
                    + lastBottom);
        }
        // Without a controller the request is dropped before the last-range fields are touched, so
        // they keep their previous values.
        if (null != mapController) {
            // A locked range makes the call a no-op, so the recorded last values still describe
            // the rectangle applied before the lock.
            if (routeModel != null && routeModel.isShowRangeLocked()) {
                return;
            }
            // The stored values show up as the "last" values in the next call's log line.
            lastLeft = left;
            lastTop = top;
            lastRight = right;
            lastBottom = bottom;
            mapController.setMapShowScreenRect(left, top, right, bottom);
        }
    }

    /**
     * 重置上次展示的地图视野的参数
     */
    public void resetLastShowRange() {
        // Puts back the -1 sentinel that marks no range recorded yet.
        lastTop = -1;
        lastBottom = -1;
        lastLeft = -1;
        lastRight = -1;
    }

}
