/*
 * Drives the map's scale bar, the logo shown in its place and the zoom in/out panel. onStateCreate
 * fetches the shared map view, subscribes to map and full-map events on the bus and schedules a
 * first scale update. Most handlers compare the current zoom with lastZoom and, on change, measure
 * metres per pixel, pick a scale distance that fits a quarter of the screen width and post the
 * text and bar width to a looper task. After each update, and after map animations that change
 * nothing, showLogo queues a LogoAnimTask that brings the logo back over the scale bar.
 * onStateDestroy unregisters from the bus.
 */
package com.baidu.baidumaps.basemode.maplayout;

import android.animation.Animator;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.Projection;
import com.baidu.platform.comapi.map.event.MapMoveEvent;
import com.baidu.platform.comapi.map.event.MapZoomEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;

public class MapScaleController implements Stateful, BMEventBus.OnEvent {
    private LogoAnimTask logoTask;
    private BaseModeHomeMapLayout owner;
    private View logoView;
    private View scaleView;

    private TextView zoomInButton;
    private TextView zoomOutButton;
    private ViewGroup panel;

    private TextView scaleText;
    private TextView scaleTextOutline;

    private TextView scaleBar;
    private BaiduMapSurfaceView mapView;


    /**
     * Static, so indices keep rising across all controller instances; used only to tag logo tasks
     * in debug logs.
     */
    private static int taskCount;
    /**
     * Metres per pixel from the last updateScale; after map animations a fresh reading is compared
     * with it to catch scale changes that leave the zoom level the same.
     */
    private double lastScale;
    /**
     * Starts at 0, which zoomChanged treats as no previous reading, so the first zoom seen never
     * triggers a limit toast.
     */
    private float lastZoom;

    public MapScaleController(BaseModeHomeMapLayout owner) {
        this.owner = owner;
        bindViews();
    }

    private void updateScale(float currentZoom) {
        // Truncates the zoom to an index, asks MapController for that index's scale distance and
        // converts it to pixels with the current metres per pixel; updateScaleText reads the
        // distance as metres.
        int currentZoomIndex = (int) currentZoom;
        int scaleKm = MapController.getScaleDis(currentZoomIndex);
        MapController mapController = mapView.getController();
        double metersPerPixel = getMetersPerPixel();
        double px = Math.ceil(scaleKm / metersPerPixel);
        // While the bar would be wider than a quarter of the screen, step to the next index and
        // retry, stopping once the index leaves 4..21. Example: a 1080 px screen allows 270 px; a
        // distance of 500 at 1.5 m/px gives ceil(333.3) = 334 px, so the next index's distance is
        // tried with the same metres per pixel.
        while ((int) px > (mapController.getScreenWidth() >> 2) && (currentZoomIndex >= 4) &&
                (currentZoomIndex <= getMaxZoom())) {
            currentZoomIndex += 1;
            scaleKm = MapController.getScaleDis(currentZoomIndex);
            px = Math.ceil(scaleKm / metersPerPixel);
        }
        int pixes = (int) px;
        updateScaleText(scaleKm, pixes);
        // Kept for the animation-finish handler, which redraws when a new reading differs from
        // this by more than 5.
        lastScale = metersPerPixel;
    }

    /**
     * 每像素多少米
     */
    private double getMetersPerPixel() {
        // Projects world origin (0,0,0) to a screen point, converts that point and the point 10 px
        // to its right back to geo points and divides their distance by 10; 15 m apart gives 1.5 m
        // per pixel. If any step returns null, the controller's zoom-unit value is used instead.
        Projection projection = mapView.getProjection();
        Point point = projection.world2Screen(0, 0, 0);
        SwitchableLog.trace("MapScale", "screenPt " + point);
        if (point != null) {
            GeoPoint ptmc = projection.fromPixels(point.getIntX(), point.getIntY());
            GeoPoint ptmc2 = projection.fromPixels(point.getIntX() + 10, point.getIntY());
            if (ptmc != null && ptmc2 != null) {
                double distance = CoordinateUtilEx.getDistanceByMc(ptmc, ptmc2);
                SwitchableLog.trace("MapScale", "distance " + distance);
                return distance / 10;
            } else {
                return mapView.getController().getAdapterZoomUnitsEx();
            }
        } else {
            return mapView.getController().getAdapterZoomUnitsEx();
        }
    }

    private void bindViews() {
        scaleView = owner.findViewById(2130839928);
        logoView = owner.findViewById(2130839925);
        scaleText = (TextView) owner.findViewById(2130839926);
        scaleTextOutline = (TextView) owner.findViewById(2130839927);
        scaleBar = (TextView) owner.findViewById(2130841251);
        panel = (ViewGroup) owner.findViewById(2130842434);

        zoomInButton = (TextView) owner.findViewById(2130842435);
        zoomOutButton = (TextView) owner.findViewById(2130842437);
    }

    private void onEventMainThread(MapAnimationFinishEvent event) {
        float currentZoom = mapView.getCurrentZoomLevel();
        // Zoom unchanged and metres per pixel within 5 of the last value means nothing visible
        // changed, so the logo comes back; otherwise the scale is redrawn. zoomChanged runs first
        // and records the new zoom as a side effect.
        if (!zoomChanged(currentZoom) && !(Math.abs(getMetersPerPixel() - lastScale) > 5)) {
            showLogo();
        } else {
            updateScale(currentZoom);
        }
    }

    private boolean zoomChanged(float currentZoom) {
        if (currentZoom == lastZoom) {
            return false;
        }
        // Toasts on reaching the maximum 21 or the minimum 4, but only when a previous zoom was
        // recorded; lastZoom is updated on every change, so the same limit toasts again only after
        // the map has left it.
        if (lastZoom != 0 && currentZoom == getMaxZoom()) { // 从不是最大变成最大
            MToast.show(AppContextProvider.getAppContext(), 2131822767);
        }
        if (lastZoom != 0 && currentZoom == 4.0F) {
            MToast.show(AppContextProvider.getAppContext(), 2131822768);
        }
        lastZoom = currentZoom;
        return true;
    }

    private void zoomIn() {
        float zoomLvl = mapView.getZoomLevel();
        // At or above the maximum nothing happens; otherwise the scale replaces the logo before
        // the map zooms one level.
        if (zoomLvl >= getMaxZoom()) {
            return;
        }
        logoView.setVisibility(View.INVISIBLE);
        scaleView.setVisibility(View.VISIBLE);
        mapView.setZoomLevel(zoomLvl + 1);
    }

    private void zoomOut() {
        float zoomLvl = mapView.getZoomLevel();
        if (zoomLvl <= 4.0F) {
            return;
        }
        logoView.setVisibility(View.GONE);
        scaleView.setVisibility(View.VISIBLE);
        mapView.setZoomLevel(zoomLvl - 1);
    }


    /**
     * Created by showLogo with 1000 as its millisInFuture; when run it passes the logo, 300 and a
     * listener to the fade-in helper, and the listener shows the logo and hides the scale view at
     * both start and end of the animation.
     */
    class LogoAnimTask extends LooperTask {
        public int taskIndex;

        public LogoAnimTask(long millisInFuture, int index) {
            super(millisInFuture);
            taskIndex = index;
        }

        @Override
        public void run() {
            SwitchableLog.debug("showlogo", "showBaiduMapLogo run -- " + logoTask.taskIndex);
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (logoView != null) {
                        logoView.setVisibility(View.VISIBLE);
                    }
                    if (scaleView != null) {
                        scaleView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    SwitchableLog.debug("showlogo", "task onAnimationEnd -- " + logoTask.taskIndex);
                    if (logoView != null) {
                        logoView.setVisibility(View.VISIBLE);
                    }
                    if (scaleView != null) {
                        scaleView.setVisibility(View.INVISIBLE);
                    }
                }


                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            };
            com.baidu.baidumaps.base.util.ViewAnimHelper.fadeInWithListener(logoView, 300, listener);
        }
    }


    private void showLogo() {
        // Does nothing while the logo is visible. A pending task is cancelled before the new one
        // is queued, so a burst of scale updates leaves only the latest logo task.
        if (logoView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (logoTask != null) {
            logoTask.cancel();
        }
        logoTask = new LogoAnimTask(1000, taskCount);
        taskCount++;
        LooperManager.executeTask(Module.DEFAULT_MAP_LAYOUT_MODULE, logoTask,
                ScheduleConfig.forData());
    }

    private int getMaxZoom() {
        return 21;
    }


    /**
     * Runs the zoom check and redraw as a concurrent task on the ZoomAction page schedule instead
     * of inline in the caller.
     */
    private void scheduleZoomUpdate(final float zoomLevel) {
        ConcurrentManager.executeTask(Module.MAP_FRAME_MODULE, new ConcurrentTask() {
            @Override public void run() {
                if (zoomChanged(zoomLevel)) {
                    updateScale(zoomLevel);
                }
            }
        }, ScheduleConfig.uiPage("ZoomAction"));
    }

    /**
     * Dispatches by runtime type to the private overloads; FullMapEvent shows the zoom panel when
     * full-map is on and hides it when off. Other types are ignored.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof MapInitEvent) {
            onEventMainThread((MapInitEvent) event);
        } else if (event instanceof MapAnimationFinishEvent) {
            onEventMainThread((MapAnimationFinishEvent) event);
        } else if (event instanceof MapMoveEvent) {
            onEventMainThread((MapMoveEvent) event);
        } else if (event instanceof MapZoomEvent) {
            onEventMainThread((MapZoomEvent) event);
        } else if (event instanceof MapZoomUpdateEvent) {
            onEventMainThread((MapZoomUpdateEvent) event);
        } else if (event instanceof MapLayerChangeEvent) {
            onEventMainThread((MapLayerChangeEvent) event);
        } else if (event instanceof FullMapEvent) {
            FullMapEvent e = (FullMapEvent) event;
            setPanelVisible(e.isFullMap());
        }
    }

    @Override
    public void onStateCreate() {
        // The outline copy of the scale text is drawn as a 3-px stroke; updateScaleText writes the
        // same string into both text views.
        if (scaleTextOutline != null) {
            Paint paint = scaleTextOutline.getPaint();
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
        }
        // mapView is assigned only here, so the event handlers and zoom buttons depend on this
        // method having run first.
        mapView = MapViewFactory.getInstance().getMapView();
        BMEventBus.getInstance().registSticky(this, Module.ZOOM_ACTION_MODULE,
                MapInitEvent.class,
                MapAnimationFinishEvent.class,
                MapMoveEvent.class,
                MapZoomEvent.class,
                MapZoomUpdateEvent.class,
                MapLayerChangeEvent.class,
                FullMapEvent.class
        );
        // The starting zoom is truncated to a whole level first, so 15.7 is scheduled as 15.
        scheduleZoomUpdate((int) mapView.getCurrentZoomLevel());
        // Panel visibility starts from the layout's current full-map flag and afterwards follows
        // FullMapEvent.
        setPanelVisible(owner.getMapFullStatus());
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

    public void setPanelVisible(boolean isShow) {
        panel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected void updateScaleText(int scale, final int width) {

        SwitchableLog.debug("MapScale", "updateScaleText now " + scale + " " + width);
        final StringBuilder sb = new StringBuilder();
        // Values of 1000 or more are shown in whole 公里 by integer division, so 2500 becomes " 2公里
        // "; smaller values are shown in 米, so 800 becomes " 800米".
        if (scale >= 1000) {
            sb.append(" ").append(scale / 1000).append("公里 ");
        } else {
            sb.append(" ").append(scale).append("米");
        }
        // View changes are posted to a looper task on the ZoomAction page schedule; the text and
        // width are captured at call time.
        LooperManager.executeTask(Module.MAP_FRAME_MODULE, new LooperTask() {
            @Override
            public void run() {
                if (scaleView.getVisibility() != View.VISIBLE) {
                    scaleView.setVisibility(View.VISIBLE);
                }
                logoView.setVisibility(View.INVISIBLE);
                scaleTextOutline.setText(sb.toString());
                scaleText.setText(sb.toString());
                try {
                    // The bar is drawn 4 px wider than the computed pixel width.
                    scaleBar.setWidth(width + 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After the new scale is shown, showLogo is queued so a fresh LogoAnimTask brings
                // the logo back unless a later update cancels it first.
                ConcurrentManager.executeTask(Module.ZOOM_ACTION_MODULE, new ConcurrentTask() {
                    @Override
                    public void run() {
                        MapScaleController.this.showLogo();
                    }
                }, ScheduleConfig.forData());

            }
        }, ScheduleConfig.uiPage("ZoomAction"));
    }

    private void onEventMainThread(MapInitEvent event) {
        // Unlike the first update in onStateCreate, the fractional zoom is passed on without
        // truncation.
        scheduleZoomUpdate(mapView.getCurrentZoomLevel());
    }

    private void onEventMainThread(MapZoomEvent event) {
        scaleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.INVISIBLE);
    }

    private void onEventMainThread(MapZoomUpdateEvent event) {
        float currentZoom = mapView.getCurrentZoomLevel();
        // Redraws only when the zoom differs from lastZoom; the layer-change handler below does
        // the same.
        if (zoomChanged(currentZoom)) {
            updateScale(currentZoom);
        }
    }

    private void onEventMainThread(MapLayerChangeEvent event) {
        float currentZoom = mapView.getCurrentZoomLevel();
        if (zoomChanged(currentZoom)) {
            updateScale(currentZoom);
        }
    }

    private void onEventMainThread(MapMoveEvent event) {
        if (logoView == null) {
            return;
        }
        if (scaleView == null) {
            return;
        }
        // The event's isShowLogo flag picks between bringing the logo back through showLogo and
        // switching straight to the scale view.
        if (event.isShowLogo) {
            showLogo();
        } else {
            int state = logoView.getVisibility();
            int scaleState = scaleView.getVisibility();
            // 比例尺已显示且 logo 未显示时无需切换
            if (state != View.VISIBLE && scaleState == View.VISIBLE) {
                return;
            }
            scaleView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.INVISIBLE);
        }
    }
}
