/*
 * Drives the map's scale bar, logo and zoom buttons from map events posted on BMEventBus. Zoom,
 * layer and animation events pass through checkZoomChanged, which remembers the last zoom level.
 * updateScale then sizes a scale bar, and updateScaleText shows it on the looper. After that,
 * scheduleShowLogo queues a delayed fade back to the logo, cancelling any earlier pending fade.
 * onStateCreate has to run first, since it fetches the map view, registers for events and wires
 * the zoom buttons.
 */
package com.baidu.mapframework.common.mapview.action;

import com.baidu.BaiduMap.R;
import android.animation.Animator;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidumaps.base.HomeMapLayout;
import com.baidu.baidumaps.base.util.ViewAnimHelper;
import com.baidu.baidumaps.home.HomeEvent;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.beans.map.MapInitEvent;
import com.baidu.mapframework.common.beans.map.MapLayerChangeEvent;
import com.baidu.mapframework.common.beans.map.MapZoomUpdateEvent;
import com.baidu.mapframework.common.mapview.FullMapEvent;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.Projection;
import com.baidu.platform.comapi.map.event.MapMoveEvent;
import com.baidu.platform.comapi.map.event.MapZoomEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;

public class ZoomLogoAction implements Stateful, BMEventBus.OnEvent {

    private View scaleContainer;
    private View baiduLogo;
    private TextView scaleTextShadow;
    private TextView scaleText;
    private TextView scaleLine;

    private ViewGroup zoomBarContainer;
    private TextView zoomInButton;
    private TextView zoomOutButton;

    /**
     * This is the meters-per-pixel value from the last scale update. The animation-finish handler
     * compares it with the current value to decide whether to redraw the scale.
     */
    private double lastScaleMeters;
    /**
     * Starts at 0, meaning no zoom has been seen yet. That value suppresses the limit toasts on
     * the first check.
     */
    private float lastZoomLevel;


    private HomeMapLayout layout;
    private BaiduMapSurfaceView mapView;

    public ZoomLogoAction(HomeMapLayout layout) {
        this.layout = layout;
        findViews();
    }

    private void logZoomStatistics(String desp){
        if(mapView != null) {
            ControlLogStatistics.getInstance().addArg("st", "0");
            ControlLogStatistics.getInstance().addArg("cx", mapView.getMapCenter().getLongitudeE6());
            ControlLogStatistics.getInstance().addArg("cy", mapView.getMapCenter().getLatitudeE6());
            ControlLogStatistics.getInstance().addArg("lv", (int) mapView.getZoomLevel());
            ControlLogStatistics.getInstance().addLog(desp);
        }
        MapViewLogStaticstics.getInstance().restart(layout.getPageTag());
    }

    private boolean checkZoomChanged(final float currentZoom){
        float zoomLevel = currentZoom;
        // When the zoom is unchanged the method returns false and leaves the state alone, so
        // callers skip recomputing the scale.
        if (zoomLevel == lastZoomLevel){
            return false;
        }
        // The max and min toasts show only after a previous level has been recorded. For example,
        // going from 20 to 21 shows the zoom-in-max toast, while a first reading of 21 shows
        // nothing.
        if (lastZoomLevel != 0 && zoomLevel == getMaxZoomLevel()) {
            MToast.show(AppContextProvider.getContext(), R.string.zoom_in_max);
        }

        if (lastZoomLevel != 0 && zoomLevel == 4.0F ){
            MToast.show(AppContextProvider.getContext(), R.string.zoom_out_min);
        }
        // The last level is stored before returning true, so a second call with the same zoom
        // returns false.
        lastZoomLevel = currentZoom;
        return true;
    }

    private void zoomIn() {
        float zoomLevel = mapView.getZoomLevel();

        logZoomStatistics(layout.getPageTag() + ".zoomButton");

        // Statistics are logged before the limit check, so a press at the maximum is still
        // recorded even though the zoom stays the same.
        if(zoomLevel >= getMaxZoomLevel())return;
        baiduLogo.setVisibility(View.INVISIBLE);
        scaleContainer.setVisibility(View.VISIBLE);
        mapView.setZoomLevel(zoomLevel+1);
    }

    private void zoomOut() {
        float zoomLevel = mapView.getZoomLevel();

        logZoomStatistics(layout.getPageTag() + ".zoomButton");

        // 4.0 is the minimum level used here, matching the check in checkZoomChanged.
        if(zoomLevel <= 4.0F)return;
        baiduLogo.setVisibility(View.GONE);
        scaleContainer.setVisibility(View.VISIBLE);
        mapView.setZoomLevel(zoomLevel - 1);
    }


    private void scheduleShowLogo() {
        // Nothing is scheduled while the logo is already visible.
        if (baiduLogo.getVisibility() != View.VISIBLE ) {
            SwitchableLog.debug("showlogo", "showBaiduMapLogo called");
            // Any pending fade is cancelled, so only the most recent request fires, 1000 ms after
            // the last map change.
            if(logoTask!=null){
                SwitchableLog.debug("showlogo", "task cancel -- "+logoTask.index);
                logoTask.cancel();
            }
            logoTask = new ShowLogoTask(1000, taskIndex);
            // taskIndex is static and only labels tasks in the debug log.
            taskIndex++;
            SwitchableLog.debug("showlogo", "new task -- "+logoTask.index);
            LooperManager.executeTask(Module.DEFAULT_MAP_LAYOUT_MODULE,
                    logoTask,
                    ScheduleConfig.forData());

        }
    }

    private ShowLogoTask logoTask;
    class ShowLogoTask extends LooperTask{
        public int index;

        public ShowLogoTask(long delay,int idx) {
            super(delay);
            this.index = idx;
        }
        @Override
        public void run() {
            // This logs the index of the newest task held in logoTask, not necessarily this task's
            // own index.
            SwitchableLog.debug("showlogo", "showBaiduMapLogo run -- "+logoTask.index);
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The start and end callbacks both show the logo and hide the scale. The final
                    // state is the same even if only one of them runs.
                    if (baiduLogo != null) {
                        baiduLogo.setVisibility(View.VISIBLE);
                    }
                    if (scaleContainer != null) {
                        scaleContainer.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    SwitchableLog.debug("showlogo","task onAnimationEnd -- "+logoTask.index);
                    if (baiduLogo != null) {
                        baiduLogo.setVisibility(View.VISIBLE);
                    }
                    if (scaleContainer != null) {
                        scaleContainer.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
            // The logo fades in over 300 ms.
            ViewAnimHelper.fadeInWithListener(baiduLogo, 300, animatorListener);
        }
    }



    /**
     * Shared by all instances and only ever incremented, so it numbers fade tasks across the whole
     * process.
     */
    private static int taskIndex = 0;


    private void updateScale(float zoomLevel) {
            // The scale step is looked up by the integer part of the zoom. For example, 15.7 uses
            // the step for 15.
            int zoomL = (int) zoomLevel;
            int scaleDist = MapController.getScaleDis(zoomL);
            MapController controller = mapView.getController();
            double zoomUnit = getMetersPerPixel();
            // Rounding up means any fraction of a pixel widens the bar. For example, 500 m at 1.5
            // m per pixel gives ceil(333.3) = 334 px.
            int scalePixels = (int) Math.ceil(scaleDist / zoomUnit);
            // Keep the scale bar within a quarter of the screen width
            while (scalePixels > (controller.getScreenWidth() >> 2)) {
                // The loop stops once zoomL leaves 4..21. Starting at 21, it can go to 22 and then
                // break, leaving the last looked-up step.
                if (zoomL < 4 || zoomL > getMaxZoomLevel()) {
                    break;
                }
                zoomL += 1;
                scaleDist = MapController.getScaleDis(zoomL);
                scalePixels = (int) Math.ceil(scaleDist / zoomUnit);
            }
            updateScaleText(scaleDist, scalePixels);
            lastScaleMeters = zoomUnit;
            // Posting HomeEvent after each scale update lets listeners such as TrafficAction
            // refresh by zoom.
            BMEventBus.getInstance().post(new HomeEvent());
    }

    private void scheduleScaleUpdate(final float zoom) {
        ConcurrentManager.executeTask(Module.MAP_FRAME_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                // This runs on a concurrent task, so lastZoomLevel is also updated off the event
                // thread.
                if(checkZoomChanged(zoom)){
                    updateScale(zoom);
                }
            }
        }, ScheduleConfig.uiPage("ZoomAction"));
    }

    // Measures the map distance covered by 10 screen pixels at the world origin
    private double getMetersPerPixel() {
        Projection projection = mapView.getProjection();
        Point screenPt = projection.world2Screen(0, 0, 0);
        SwitchableLog.verbose("MapScale","screenPt "+screenPt);
        // When a projection is not available, the controller's zoom unit is used instead.
        if (screenPt != null) {
            GeoPoint geo1 = projection.fromPixels(screenPt.getIntX(), screenPt.getIntY());
            GeoPoint geo2 = projection.fromPixels(screenPt.getIntX() + 10, screenPt.getIntY());
            if (geo1 != null && geo2 != null) {
                double dis = CoordinateUtilEx.getDistanceByMc(geo1, geo2);
                SwitchableLog.verbose("MapScale","distance "+dis);
                // The distance over a 10-pixel run is divided by 10, which smooths rounding of the
                // pixel-to-geo conversion.
                return dis / 10;
            }
            return mapView.getController().getAdapterZoomUnitsEx();
        } else {
            return mapView.getController().getAdapterZoomUnitsEx();
        }
    }

    private void onEventMainThread(MapAnimationFinishEvent event) {
        float zoomLevel = mapView.getCurrentZoomLevel();
        // The || short-circuits: when the zoom changed, the meters-per-pixel comparison is
        // skipped. A pan at the same zoom redraws the scale only if meters-per-pixel moved by more
        // than 5; otherwise the logo fade is scheduled.
        if(checkZoomChanged(zoomLevel) || Math.abs(getMetersPerPixel() - lastScaleMeters) > 5 ) {
            updateScale(zoomLevel);
        } else {
            scheduleShowLogo();
        }
    }


    private void onEventMainThread(MapInitEvent event) {
        scheduleScaleUpdate(mapView.getCurrentZoomLevel());
    }

    private void onEventMainThread(MapZoomEvent event) {
        // While zooming, the scale replaces the logo immediately.
        scaleContainer.setVisibility(View.VISIBLE);
        baiduLogo.setVisibility(View.INVISIBLE);
    }

    private void onEventMainThread(MapZoomUpdateEvent event) {
        float zoomLevel = mapView.getCurrentZoomLevel();
        if(checkZoomChanged(zoomLevel)){
            updateScale(zoomLevel);
        }
    }

    private void onEventMainThread(MapLayerChangeEvent event) {
        float zoomLevel = mapView.getCurrentZoomLevel();
        if(checkZoomChanged(zoomLevel)){
            updateScale(zoomLevel);
        }
    }

    private void onEventMainThread(MapMoveEvent event) {
        if (baiduLogo == null || scaleContainer == null) {
            return;
        }
        // The event itself decides whether to fade back to the logo or keep the scale shown.
        if (event.isShowLogo) {
            scheduleShowLogo();
        } else {
            // The visibility is changed only when it is not already showing the scale alone, which
            // avoids redundant view updates.
            if (baiduLogo.getVisibility() == View.VISIBLE || scaleContainer.getVisibility() != View.VISIBLE) {
                scaleContainer.setVisibility(View.VISIBLE);
                baiduLogo.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof MapInitEvent) {
            // 设置缩放比例尺
            onEventMainThread((MapInitEvent)event);
        } else if (event instanceof MapAnimationFinishEvent) {
            onEventMainThread((MapAnimationFinishEvent) event);
        } else if (event instanceof MapMoveEvent) {
            onEventMainThread((MapMoveEvent)event);
        } else if (event instanceof MapZoomEvent){
            onEventMainThread((MapZoomEvent)event);
        } else if (event instanceof MapZoomUpdateEvent){
            onEventMainThread((MapZoomUpdateEvent)event);
        } else if (event instanceof MapLayerChangeEvent) {
            onEventMainThread((MapLayerChangeEvent) event);
        } else if (event instanceof FullMapEvent) {
            setZoomStatus(((FullMapEvent) event).isFullMap());
        }
    }

    @Override
    public void onStateCreate() {
        if (scaleText != null) {
            Paint paint = scaleText.getPaint();
            // The 3-pixel stroke style draws the scale text as an outline, with scaleTextShadow
            // holding the same text.
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
        }
        mapView = MapViewFactory.getInstance().getMapView();
        // Registration is sticky, and it covers every event type handled in onEvent.
        BMEventBus.getInstance().registSticky(this, Module.ZOOM_ACTION_MODULE, MapInitEvent.class, MapAnimationFinishEvent.class, MapMoveEvent.class,MapZoomEvent.class, MapZoomUpdateEvent.class, MapLayerChangeEvent.class, FullMapEvent.class);
        // The (int) cast truncates the zoom, so the first comparison and scale use the whole
        // level. For example, 15.7 is passed as 15.
        scheduleScaleUpdate((int) mapView.getCurrentZoomLevel());
        // The zoom bar starts out matching the layout's current full-map status; after that,
        // FullMapEvent updates it.
        setZoomStatus(layout.getMapFullStatus());
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomIn();
            }
        });
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomOut();
            }
        });
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
    }

    public void setZoomStatus(boolean fullMap) {
        zoomBarContainer.setVisibility(fullMap ? View.VISIBLE : View.GONE);
    }

    protected void updateScaleText(int dis, int length) {
        SwitchableLog.debug("MapScale","updateScaleText now "+dis+" "+length);
        final StringBuilder strb = new StringBuilder();
        // Kilometers use integer division, so 2500 m shows " 2公里 " and 999 m shows " 999米".
        if (dis >= 1000) {
            strb.append(" ");
            strb.append(dis / 1000);
            strb.append("公里 ");
        } else {
            strb.append(" ");
            strb.append(dis);
            strb.append("米");
        }

        final int len = length;


        // The views are changed on the looper task, since this method can be reached from a
        // concurrent task through scheduleScaleUpdate.
        LooperManager.executeTask(Module.MAP_FRAME_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        if (scaleContainer.getVisibility() != View.VISIBLE) {
                            scaleContainer.setVisibility(View.VISIBLE);
                        }
                        baiduLogo.setVisibility(View.INVISIBLE);
                        scaleText.setText(strb.toString());
                        scaleTextShadow.setText(strb.toString());

                        try {
                            // The line is drawn 4 pixels wider than the computed scale length.
                            scaleLine.setWidth(len + 4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ConcurrentManager
                                .executeTask(Module.ZOOM_ACTION_MODULE, new ConcurrentTask() {
                                    @Override
                                    public void run() {
                                        // Once the scale is shown, the delayed fade back to the
                                        // logo is queued, so the scale disappears one second after
                                        // the last update unless another change cancels it.
                                        scheduleShowLogo();
                                    }
                                }, ScheduleConfig.forData());
                    }
                },
                ScheduleConfig.uiPage("ZoomAction")
                );

    }


    private void findViews(){
        scaleContainer = layout.findViewById(R.id.scale_container);
        baiduLogo = layout.findViewById(R.id.baidu_logo);
        scaleTextShadow = (TextView) layout.findViewById(R.id.scale_text_shadow);
        scaleText = (TextView) layout.findViewById(R.id.scale_text);
        scaleLine = (TextView) layout.findViewById(R.id.scale_line);
        zoomBarContainer = (ViewGroup) layout.findViewById(R.id.zoom_bar_container);
        zoomInButton = (TextView) layout.findViewById(R.id.zoom_in_btn);
        zoomOutButton = (TextView) layout.findViewById(R.id.zoom_out_btn);
    }

    private int getMaxZoomLevel() {
        // 21 is the upper bound used both for the zoom-in limit and for the scale loop's range
        // check.
        return 21;
    }

}
