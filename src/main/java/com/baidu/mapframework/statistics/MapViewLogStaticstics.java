/*
 * Records map-view usage events through the deprecated ControlLogStatistics buffer. Each public
 * log method first adds args such as map mode, centre and level, plus any extra parameters. It
 * then calls addLog with pageName plus a suffix such as ".loadMap", which consumes those args. The
 * addArg calls and their addLog therefore have to stay together. Gesture logs use a window: a
 * handler registered for engine message 551 resets the window start and interval, and
 * stopAndaddLog flags the monitor result invalid while still inside that window.
 */
package com.baidu.mapframework.statistics;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.HashMap;
import java.util.Map;

public class MapViewLogStaticstics {

    /**
     * 卫星地图开关
     */
    public static final int SATTLITE_OPEN = 1;
    public static final int SATTLITE_CLOSE = 0;
    /**
     * Created eagerly, so the handler is registered as soon as the class loads. Each further
     * instance registers another handler.
     */
    private static MapViewLogStaticstics instance = new MapViewLogStaticstics();
    /**
     * Initial values come from MapViewConfig, which is where onMessage saves its updates.
     */
    private long logStartTime = MapViewConfig.getInstance().getGestureStartTime();
    private int logInterval = MapViewConfig.getInstance().getGestureIntervalTime();
    private MainLooperHandler mHandler = new MainLooperHandler(Module.MAP_ENGINE,
            ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            // 对变量赋值
            logStartTime = System.currentTimeMillis();
            // arg1 is taken as seconds, so 5 becomes a 5000 ms window that starts when the message
            // is received.
            logInterval = msg.arg1 * 1000;
            MapViewConfig.getInstance().saveGestureStartTime(logStartTime);
            MapViewConfig.getInstance().saveGestureIntervalTime(logInterval);
        }
    };

    public MapViewLogStaticstics() {
        MessageProxy.registerMessageHandler(551, mHandler);
    }

    /**
     * Sends sat as 1 in satellite mode and 0 otherwise, with the gesture string under "value", as
     * sid pageName+".newGesture".
     */
    private void addLog(String pageName, String value) {
        // 添加卫星地图开关value
        ControlLogStatistics.getInstance().addArg("sat", MapViewConfig.getInstance().getMapMode() == MapViewConfig.MapMode.SATELLITE ? 1 : 0);
        // 添加gesture
        ControlLogStatistics.getInstance().addArg("value", value);
        ControlLogStatistics.getInstance().addLog(pageName + ".newGesture");
    }

    /**
     * With no cached view nothing is added, and the following addLog logs whatever the buffer
     * already holds. Centre and level are cast to int, so a level of 15.7 is sent as 15.
     */
    private void addMapLogArg() {
        MapSurfaceView mapView = MapViewFactory.getInstance().getCachedMapView();
        if (mapView != null) {
            MapStatus status = mapView.getMapStatus();
            ControlLogStatistics.getInstance().addArg("sat", MapViewConfig.getInstance().getMapMode() == MapViewConfig.MapMode.SATELLITE ? 1 : 0);
            if (status != null) {
                ControlLogStatistics.getInstance().addArg("cx", (int) status.centerPtX);
                ControlLogStatistics.getInstance().addArg("cy", (int) status.centerPtY);
                ControlLogStatistics.getInstance().addArg("lv", (int) status.level);
            }
        }
    }

    public static MapViewLogStaticstics getInstance() {
        return instance;
    }

    /**
     * 挂载地图日志
     */
    public void addAttachMapLog(String pageName) {
        addMapLogArg();
        ControlLogStatistics.getInstance().addLog(pageName + ".attachMap");
    }

    /**
     * 卸载地图日志
     */
    public void addDetachMapLog(String pageName) {
        addMapLogArg();
        ControlLogStatistics.getInstance().addLog(pageName + ".detachMap");
    }

    /**
     * 添加退出
     */
    public void addExitMapLog(String pageName) {
        addMapLogArg();
        ControlLogStatistics.getInstance().addLog(pageName + ".exitMap");
    }

    /**
     * 添加启动地图
     */
    public void addLoadMapLog(String pageName) {
        addLoadMapLog(pageName, null);
    }

    /**
     * If it returns early, the args from addMapLogArg stay in the shared buffer until the next
     * addLog. Otherwise addLoadMapLog adds them again and appends its own suffix, so the sid
     * becomes "BusDMapPG.loadMap.loadMap".
     */
    public void addRouteLoadMapLog(String length) {
        addMapLogArg();
        RouteSearchParam searchParam = RouteNaviHelper.getInstance().getSearchParam();
        PlanNodeInfo startNode = searchParam.mStartNode;
        if (startNode == null || startNode.pt == null) {
            return;
        }
        PlanNodeInfo endNode = searchParam.mEndNode;
        if (endNode == null || endNode.pt == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sx", String.valueOf(searchParam.mStartNode.pt.getDoubleX()));
        params.put("sy", String.valueOf(searchParam.mStartNode.pt.getDoubleY()));
        params.put("ex", String.valueOf(searchParam.mEndNode.pt.getDoubleX()));
        params.put("ey", String.valueOf(searchParam.mEndNode.pt.getDoubleY()));
        params.put("length", length);
        addLoadMapLog("BusDMapPG.loadMap", params);
    }

    /**
     * 先停止手势监控并记录日志，再重新开始监控
     */
    public void restart(String pageName) {
        stopAndaddLog(pageName);
        start();
    }

    // 开始手势监控
    public void start() {
        // The gesture monitor starts from the current zoom level.
        MapViewFactory.getInstance().getMapView().getController().getGestureMonitor().start(MapViewFactory.getInstance().getMapView().getZoomLevel());
    }

    // 停止手势监控并记录日志
    public void stopAndaddLog(String pageName) {
        // Example: with start 10000 and interval 5000, a stop at 14000 gives 4000 <= 5000, so the
        // result is invalid; a stop at 16000 is valid.
        boolean isInvalid = System.currentTimeMillis() - logStartTime <= logInterval;
        MapSurfaceView mapView = MapViewFactory.getInstance().getCachedMapView();
        if (mapView != null && mapView.getController() != null) {
            String monitorValue = MapViewFactory.getInstance().getMapView().getController().getGestureMonitor().stop(isInvalid);
            // The monitor is stopped either way; a log is written only when both the page name and
            // the result are non-empty.
            if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(monitorValue)) {
                // 添加地图操作日志
                addLog(pageName, monitorValue);
            }
        }
    }

    /**
     * 加载地图日志
     *
     * @param params 额外参数
     */
    public void addLoadMapLog(String pageName, Map<String, String> params) {
        // Extra params overwrite keys of the same name. travelmap is "1" or "0" from GlobalConfig,
        // and the sid is pageName+".loadMap".
        addMapLogArg();
        if (params != null) {
            for (String key : params.keySet()) {
                ControlLogStatistics.getInstance().addArg(key, params.get(key));
            }
        }
        ControlLogStatistics.getInstance().addArg("travelmap", GlobalConfig.getInstance().isTravelMapLayerOn() ? "1" : "0");
        ControlLogStatistics.getInstance().addLog(pageName + ".loadMap");
    }

}
