/*
 * Renders a second navigation map on the GL thread. When the surface is created, it duplicates the
 * app's base map into a NaviMap and subscribes to full-view events. Each frame draws that map,
 * then the optional driver-tool and debug overlays. Both full-view events and the first size
 * change go through applyFullView, which either requests the map's full view or centres the map on
 * the vehicle. After release the map is gone, so drawing and applyFullView skip it.
 */
package com.baidu.navisdk.ui.routeguide.map;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.navisdk.NavConfig;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.debug.DebugOverlay;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.navimap.NaviMap;
import com.baidu.navisdk.ui.routeguide.fsm.GuideStateMachine;
import com.baidu.navisdk.util.common.CoordTransform;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.drivertool.DriverToolConfig;
import com.baidu.navisdk.util.drivertool.DriverToolDisplayer;
import com.baidu.navisdk.util.logic.NaviLocationManager;
import com.baidu.navisdk.util.logic.GeoPointConverter;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.FullViewEvent;
import com.baidu.platform.comapi.map.MapController;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.baidu.platform.comapi.map.MapStatus;
import app.navi.ui.CarRouteViewFactory;
import app.navi.ui.NaviPanelView;

/**
 * GLSurfaceView.Renderer
 */
public class MapSwitchRenderer implements GLSurfaceView.Renderer {


    private static final String TAG = MapSwitchRenderer.class.getSimpleName();
    /**
     * 地图对象
     */
    private NaviMap naviMap;
    /**
     * 记录是否已按当前状态设置过全览
     */
    private boolean fullViewApplied = false;

    /**
     * A visible event calls applyFullView(false) and a hidden one calls applyFullView(true),
     * because the flag is passed inverted.
     */
    private final MessageBus.MessageListener fullViewListener = new MessageBus.MessageListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof FullViewEvent) {
                FullViewEvent fullViewEvent = (FullViewEvent) event;
                applyFullView(!fullViewEvent.visible);
            }
        }

        @Override
        public String getName() {
            return "fullViewEvent";
        }
    };





    /**
     * 地图状态信息
     */
    public int offsetX, offsetY, level;
    /**
     * SurfaceView 宽高
     */
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;


    /**
     * With show true, the map is asked for its full view. With false, the fetched status is
     * rewritten to the car's rotation, a flat overlook, a centre on the vehicle and level 16.
     * Returns without effect before the map is created or after release.
     */
    public void applyFullView(boolean show) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "--> fullView " + show);
        }
        if (this.naviMap == null) {
            return;
        }
        if (show) {
            naviMap.updateFullView(false);
        } else {
            MapStatus mapStatus = naviMap.getMapStatus();
            float rotate = (float) BNRouteGuider.getInstance().GetCarRotateAngle();
            mapStatus.rotation = rotate;
            // A rotation in [0, 0.01) is raised to 0.01, so 0 and 0.005 both become 0.01. Negative
            // angles and angles of 0.01 or more pass through unchanged.
            if (mapStatus.rotation < 0.01f &&
                    mapStatus.rotation >= 0) {
                mapStatus.rotation = 0.01f;
            }
            mapStatus.overlooking = 0;
            Bundle myVehicleBund = new Bundle();
            boolean isOK = BNRouteGuider.getInstance().getVehicleInfo(myVehicleBund);
            double stPosX = myVehicleBund.getDouble("vehicle_stPosX");
            double stPosY = myVehicleBund.getDouble("vehicle_stPosY");
            // A missing key reads as 0.0 from the Bundle, so an absent position falls through to
            // the location branch, just like a zero coordinate.
            if (isOK && stPosX != 0 && stPosY != 0) {
                BaseBundle bd = CoordTransform.lonLatToMercator(
                        stPosX, stPosY);
                mapStatus.centerPtX = bd.getDouble("MCx_D");
                mapStatus.centerPtY = bd.getDouble("MCy_D");
            } else {
                GeoPoint curPoint = GeoPointConverter.getCurrentPoint();
                // Keeps the current point when it is valid, or when location is unavailable, so an
                // invalid point can still be used. Otherwise, including when the point is null,
                // the last valid point is taken.
                if (curPoint != null && (curPoint.isValid() || !NaviLocationManager.getInstance().isLocationAvailable())) {

                } else {
                    curPoint = NaviLocationManager.getInstance()
                            .getLastValidPoint();
                }

                // If neither source yields a point, the centre keeps its value from the fetched
                // status.
                if (curPoint != null) {
                    BaseBundle bd = CoordTransform.lonLatToMercator(curPoint.getLongitudeE6() / 100000.0, curPoint.getLatitudeE6() / 100000.0);
                    mapStatus.centerPtX = bd.getDouble("MCx_D");
                    mapStatus.centerPtY = bd.getDouble("MCy_D");
                }
            }
            mapStatus.level = 16.0f;
            naviMap.setMapStatus(mapStatus);
        }
    }

    /**
     * Does nothing when no map exists, so a second call has no effect.
     */
    public void release() {
        if (naviMap != null) {
            MessageBus.getInstance().unregisterListener(fullViewListener);
            naviMap.destroy();
            naviMap = null;
        }
    }

    /**
     * 缓存当前的地图状态信息
     *
     * @param x
     * @param y
     * @param level
     */
    public void setOffsets(int x, int y, int level) {
        this.offsetX = x;
        this.offsetY = y;
        this.level = level;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onDrawFrame--->");
        }
        if (naviMap != null) {
            naviMap.draw();
        }
        // An exception from either overlay disables only the driver tool, which stops its drawing
        // on later frames; the debug overlay stays on.
        try {
            if (DriverToolConfig.enabled) {
                if (DriverToolConfig.viewVisible) {
                    DriverToolDisplayer displayer = DriverToolDisplayer.getInstance();
                    displayer.draw(surfaceWidth, surfaceHeight, 3);
                }
            }


            if (DebugOverlay.isEnabled()) {
                DebugOverlay.getInstance().draw(surfaceWidth, surfaceHeight, 2);
            }
        } catch (Exception e) {
            DriverToolConfig.setEnabled(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "MapSwitchRenderer(BaiduGLSurfaceView) --> onSurfaceChanged width = " + width + ", height = " + height);
        }
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        if (naviMap != null) {
            naviMap.onSizeChanged(surfaceWidth, surfaceHeight);
            // The initial view is set only once, on the first size change after the map exists.
            // The "Fullview" state leads to applyFullView(false) and any other state leads to
            // applyFullView(true).
            if (!fullViewApplied){
                if (TextUtils.equals(GuideStateMachine.getInstance().getCurrentState(), "Fullview")){
                    applyFullView(false);
                }else{
                    applyFullView(true);
                }
                fullViewApplied = true;
            }
        }
        // The viewport is reset to the whole surface only when an overlay may draw.
        if (DriverToolConfig.viewVisible || DebugOverlay.isEnabled()) {
            GLES20.glViewport(0, 0, width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "MapSwitchRenderer(BaiduGLSurfaceView) --> onSurfaceCreated");
        }
        Thread currentThread = Thread.currentThread();
        currentThread.setName("MapSwitchRenderer " + currentThread.getId());
        // If the GL context is recreated, the existing map is kept and the listener is not
        // registered a second time.
        if (naviMap == null) {
            MapController mapController = new MapController();
            long mapId = 0 ;
            if (!NavConfig.isInBaiduMap()) {
                NaviPanelView rgView = CarRouteViewFactory.getInstance().getRouteGuideView();
                if (rgView != null) {
                    mapId = rgView.getMapId();
                }
            }else{
                mapId = MapViewFactory.getInstance().getMapView().getController().getMapId();
            }
            mapController.createByDuplicateAppBaseMap(mapId);
            naviMap = NaviMap.create(mapController.getMapId());
            // On first creation this receives a 0 by 0 size, because onSurfaceChanged runs after
            // onSurfaceCreated.
            mapController.getBaseMap().renderInit(surfaceWidth, surfaceHeight, null, 0);
            naviMap.setAnimationEnabled(false);
            naviMap.setMapScene(1);
            // 在此注册fullView消息
            MessageBus.getInstance().registerListener(fullViewListener, FullViewEvent.class);

        }
    }


}
