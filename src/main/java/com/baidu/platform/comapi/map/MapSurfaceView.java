package com.baidu.platform.comapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地图 SurfaceView：持有 MapController 与图层列表。内置图层在首次挂到窗口时由 initInnerOverlays 添加；
 * Vulkan 类型的视图由渲染线程驱动 MapController 的渲染回调。
 */
public class MapSurfaceView extends SurfaceView implements SurfaceHolder.Callback2 {
    protected MapController mMapController = new MapController();
    private final List<Overlay> mOverlays = new CopyOnWriteArrayList<>();
    private RenderControl mRenderControl;
    private LocationOverlay mLocationOverlay;
    private boolean mInnerOverlaysInited;
    private boolean mTraffic;
    private boolean mSatellite;
    private boolean mStreetRoad;

    public MapSurfaceView(Context context, RenderControlFactory.ViewType viewType) {
        super(context);
        init(viewType);
    }

    public MapSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(RenderControlFactory.ViewType.OPENGL_ES);
    }

    private void init(RenderControlFactory.ViewType viewType) {
        mMapController.setDpi(getResources().getDisplayMetrics().densityDpi);
        getHolder().addCallback(this);
        mRenderControl = RenderControlFactory.create(this, viewType);
        if (mRenderControl != null) {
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
        if (!(item instanceof InnerOverlay)) {
            return false;
        }
        InnerOverlay overlay = (InnerOverlay) item;
        if (overlay.mBaseMap == null) {
            overlay.mBaseMap = mMapController.getBaseMap();
        }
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
        MapStatus status = getMapStatus();
        status.level = level;
        setMapStatus(status);
    }

    /**
     * 中心点：纬度位置为墨卡托 y，经度位置为墨卡托 x
     */
    public GeoPoint getMapCenter() {
        MapStatus status = getMapStatus();
        return new GeoPoint(status.centerPtY, status.centerPtX);
    }

    public MapStatus.GeoBound getGeoRound() {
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
        onPause();
    }

    public void onForeground() {
        onResume();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMapController.setWinRound(w, h);
    }

    protected void initInnerOverlays() {
    }

    protected Overlay getDefaultLocationLay() {
        if (mLocationOverlay == null) {
            mLocationOverlay = new LocationOverlay(mMapController.getBaseMap());
        }
        return mLocationOverlay;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        if (mRenderControl != null) {
            mRenderControl.surfaceRedrawNeeded(holder);
        }
    }
}
