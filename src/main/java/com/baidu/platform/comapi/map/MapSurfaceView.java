/*
 * Android SurfaceView hosting a map: surface callbacks and attach or detach events are forwarded
 * to a RenderControl built for the chosen view type, and that control drives the MapController as
 * its renderer. Status, zoom and bound queries pass through to the controller, and size changes
 * feed its screen bounds. Overlays are kept in a copy-on-write list and admitted only after the
 * engine accepts them. Touch events fan out to every registered GestureDetector, and a first-frame
 * listener fires once on the first redraw request.
 */
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地图 SurfaceView：持有 MapController 与图层列表。内置图层在首次挂到窗口时由 initInnerOverlays 添加；
 * Vulkan 类型的视图由渲染线程驱动 MapController 的渲染回调。
 */
public class MapSurfaceView extends SurfaceView implements SurfaceHolder.Callback2, MapViewInterface {
    /**
     * One controller per view, created before any constructor code runs, so init can set its
     * density right away.
     */
    protected MapController mMapController = new MapController();
    /**
     * Copy-on-write, so loops such as getOverlay can run while other threads add or remove
     * overlays.
     */
    private final List<Overlay> mOverlays = new CopyOnWriteArrayList<>();
    /**
     * May be null if the factory returns none; every forwarding method checks for that.
     */
    private RenderControl mRenderControl;
    private LocationOverlay mLocationOverlay;
    /**
     * Makes initInnerOverlays run once per view, even if the view is detached and attached again.
     */
    private boolean mInnerOverlaysInited;
    private boolean mTraffic;
    private boolean mSatellite;
    private boolean mStreetRoad;
    private FirstFrameDrawListener mFirstFrameListener;
    /**
     * Keyed by listener, so adding the same listener again replaces its detector instead of
     * stacking a second one.
     */
    private final Map<GestureDetector.SimpleOnGestureListener, GestureDetector> mGestureDetectors = new ConcurrentHashMap<>();

    public MapSurfaceView(Context context, RenderControlFactory.ViewType viewType) {
        super(context);
        init(viewType);
    }

    public MapSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(RenderControlFactory.ViewType.OPENGL_ES);
    }

    private void init(RenderControlFactory.ViewType viewType) {
        // Density is set before the holder callback and the render control exist, so it is ready
        // when the surface is created.
        mMapController.setDpi(getResources().getDisplayMetrics().densityDpi);
        getHolder().addCallback(this);
        mRenderControl = RenderControlFactory.create(this, viewType);
        if (mRenderControl != null) {
            // The controller becomes the renderer, so surface events forwarded to the render
            // control can reach its onSurfaceCreated.
            mRenderControl.setRenderer(mMapController);
        }
    }

    public MapController getController() {
        return mMapController;
    }

    public List<Overlay> getOverlays() {
        return mOverlays;
    }

    /**
     * 类型完全相同的第一个图层，没有时为 null
     */
    public <T> T getOverlay(Class<T> clazz) {
        for (Overlay overlay : mOverlays) {
            // Exact class match: subclasses do not count, so asking for InnerOverlay.class does
            // not return a LocationOverlay.
            if (overlay.getClass() == clazz) {
                return clazz.cast(overlay);
            }
        }
        return null;
    }

    /**
     * 添加内置图层：在引擎中建层成功后加入图层列表
     */
    public boolean addOverlay(Overlay item) {
        // Only inner overlays can be added, and any other Overlay returns false.
        if (!(item instanceof InnerOverlay)) {
            return false;
        }
        InnerOverlay overlay = (InnerOverlay) item;
        // An overlay made without a base map is bound to this view's engine before it is added.
        if (overlay.mBaseMap == null) {
            overlay.mBaseMap = mMapController.getBaseMap();
        }
        // If the engine refuses, the overlay is left out of the list and the call returns false.
        if (!overlay.addedToMapView()) {
            return false;
        }
        mOverlays.add(item);
        return true;
    }

    /**
     * 从引擎移出图层：先隐藏，再从图层列表删除
     */
    public void removeOverlay(Overlay item) {
        // Hidden in the engine first; removing an overlay that is not in the list only hides it.
        if (item instanceof InnerOverlay) {
            ((InnerOverlay) item).SetOverlayShow(false);
        }
        mOverlays.remove(item);
    }

    public void refresh(Overlay item) {
        if (item instanceof InnerOverlay) {
            ((InnerOverlay) item).UpdateOverlay();
        }
    }

    public Projection getProjection() {
        return new Projection(mMapController);
    }

    public int getZoomToBound(MapBound bound) {
        // Truncates toward zero, so a fitting level of 16.8 becomes 16.
        return (int) getZoomToBoundF(bound);
    }

    public float getZoomToBoundF(MapBound bound) {
        // Uses the current view size, which is zero before layout.
        return getZoomToBound(bound, getWidth(), getHeight());
    }

    public float getZoomToBound(MapBound bound, int width, int height) {
        Bundle b = new Bundle();
        b.putInt("left", bound.leftBottomPt.getIntX());
        b.putInt("bottom", bound.leftBottomPt.getIntY());
        b.putInt("right", bound.rightTopPt.getIntX());
        b.putInt("top", bound.rightTopPt.getIntY());
        return mMapController.getZoomToBound(b, width, height);
    }

    /**
     * 让地理范围 bound 放进屏幕范围 screenBound（像素）的级别
     */
    public float getFZoomToBoundF(MapBound bound, MapBound screenBound) {
        // Absolute differences, so the screen rectangle's corners may be given in either order.
        return getZoomToBound(bound, Math.abs(screenBound.rightTopPt.getIntX() - screenBound.leftBottomPt.getIntX()),
                Math.abs(screenBound.leftBottomPt.getIntY() - screenBound.rightTopPt.getIntY()));
    }

    public void setBaseIndoorMap(boolean show) {
        mMapController.showBaseIndoorMap(show);
    }

    /**
     * 路况预测时间（星期、时、分），全 0 为实时路况
     */
    public void setItsPreTime(int week, int hour, int minute) {
        mMapController.getBaseMap().SetItsPreTime(week, hour, minute);
    }

    public void saveScreenToLocal(String path) {
        mMapController.saveScreenToLocal(path);
    }

    public void setFirstFrameListener(FirstFrameDrawListener listener) {
        mFirstFrameListener = listener;
    }

    public void setPixelFormatTransparent(boolean transparent) {
        // TRANSLUCENT lets content behind the surface show through, and OPAQUE does not.
        getHolder().setFormat(transparent ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE);
    }

    public void clearDefaultLocationLayerData(Bundle bundle) {
        ((InnerOverlay) getDefaultLocationLay()).clear();
    }

    public void beginLocationLayerAnimation() {
        ((InnerOverlay) getDefaultLocationLay()).UpdateOverlay();
    }

    public void addSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        // The detector is built with the view's context and receives every later touch event.
        mGestureDetectors.put(listener, new GestureDetector(getContext(), listener));
    }

    public void removeSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        mGestureDetectors.remove(listener);
    }

    /**
     * 触摸事件交给已登记的手势监听；拖动后记为地图已被移动
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any drag marks the map as moved; nothing in this class ever resets the flag.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mMapController.setMovedMap(true);
        }
        // Every detector sees every event, and returning true keeps the whole gesture for this
        // view.
        for (GestureDetector detector : mGestureDetectors.values()) {
            detector.onTouchEvent(event);
        }
        return true;
    }

    public MapStatus getMapStatus() {
        return mMapController.getMapStatus();
    }

    public void setMapStatus(MapStatus status) {
        mMapController.setMapStatus(status);
    }

    public void animateTo(MapStatus status, int duration) {
        mMapController.setMapStatusWithAnimation(status, duration);
    }

    public float getZoomLevel() {
        return mMapController.getZoomLevel();
    }

    public float getCurrentZoomLevel() {
        return mMapController.getZoomLevel();
    }

    public void setZoomLevel(float level) {
        // Read, change and write: other fields keep their current values, and a changed level
        // posts the zoom event.
        MapStatus status = getMapStatus();
        status.level = level;
        setMapStatus(status);
    }

    /**
     * 中心点：纬度位置为墨卡托 y，经度位置为墨卡托 x
     */
    public GeoPoint getMapCenter() {
        MapStatus status = getMapStatus();
        // GeoPoint takes y first, so Mercator y fills the latitude slot and x the longitude slot.
        return new GeoPoint(status.centerPtY, status.centerPtX);
    }

    public MapStatus.GeoBound getGeoRound() {
        // Computed fresh from the current centre, level and screen size on each call.
        return getMapStatus().geoRound;
    }

    /**
     * 图层开关（路况、卫星图、街道路网）只记录在视图上，引擎替身不据此绘制
     */
    public void setTraffic(boolean traffic) {
        mTraffic = traffic;
    }

    public boolean isTraffic() {
        return mTraffic;
    }

    public void setSatellite(boolean satellite) {
        mSatellite = satellite;
    }

    public boolean isSatellite() {
        return mSatellite;
    }

    public void setStreetRoad(boolean streetRoad) {
        mStreetRoad = streetRoad;
    }

    public boolean isStreetRoad() {
        return mStreetRoad;
    }

    public void setFPS(int fps) {
        // Without a render control, the frame-rate request is ignored.
        if (mRenderControl != null) {
            mRenderControl.setFPS(fps);
        }
    }

    public void onPause() {
        if (mRenderControl != null) {
            mRenderControl.onPause();
        }
    }

    public void onResume() {
        if (mRenderControl != null) {
            mRenderControl.onResume();
        }
    }

    /**
     * 应用退到后台时暂停渲染
     */
    public void onBackground() {
        // Same as onPause; onForeground likewise simply resumes.
        onPause();
    }

    public void onForeground() {
        onResume();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the controller's screen bounds equal to the view size, which the geographic bounds
        // and getScreenWidth rely on.
        mMapController.setWinRound(w, h);
    }

    /**
     * Hook for subclasses to add built-in overlays; it runs once, on the first attach to a window.
     */
    protected void initInnerOverlays() {
    }

    protected Overlay getDefaultLocationLay() {
        // Created lazily on the controller's engine and not added to the overlay list, so
        // getOverlays never includes it.
        if (mLocationOverlay == null) {
            mLocationOverlay = new LocationOverlay(mMapController.getBaseMap());
        }
        return mLocationOverlay;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set before the hook runs, so an overlay added from inside the hook cannot
        // start a second run.
        if (!mInnerOverlaysInited) {
            mInnerOverlaysInited = true;
            initInnerOverlays();
        }
        if (mRenderControl != null) {
            mRenderControl.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The render control is told before the superclass detaches the view.
        if (mRenderControl != null) {
            mRenderControl.onDetachedFromWindow();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mRenderControl != null) {
            mRenderControl.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mRenderControl != null) {
            mRenderControl.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mRenderControl != null) {
            mRenderControl.surfaceDestroyed(holder);
        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        // The redraw request goes to the render control first, and only then is the first-frame
        // listener notified.
        if (mRenderControl != null) {
            mRenderControl.surfaceRedrawNeeded(holder);
        }
        if (mFirstFrameListener != null) {
            mFirstFrameListener.onDrawFirstFrame();
            // Cleared after one call, so the listener fires for the first redraw only, unless it
            // is set again.
            mFirstFrameListener = null;
        }
    }
}
