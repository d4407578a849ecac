/*
 * Wraps one engine base map and keeps a Java-side map status that views read and write through
 * synchronized methods. Writes push the new status into the engine and post a zoom event when the
 * level changes, while reads rebuild the geographic bounds from the centre, the level and the
 * screen size. Screen size comes from setWinRound and density from setDpi, and both must be set
 * before rendering, because surface creation passes the density to the engine. Overlay entries are
 * stored per layer and keyed by id, and each add or update asks the engine to refresh that layer.
 * Scene and theme are cached so the getters never query the engine.
 */
package com.baidu.platform.comapi.map;

import android.os.Bundle;
import android.view.SurfaceHolder;

import com.baidu.mapframework.common.beans.map.MapZoomUpdateEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 地图控制器：持有引擎底图（AppBaseMap），保存 SDK 图层中的覆盖物条目，并作为渲染回调初始化引擎渲染
 */
public class MapController implements SurfaceRenderer {
    /** 热力图类型，getId 为传给引擎的类型值 */
    public enum HeatMapType {
        CITY;

        /**
         * The engine type value is the ordinal, so CITY sends 0, and inserting a constant before
         * it would change the value sent.
         */
        public int getId() {
            return ordinal();
        }
    }

    private final AppBaseMap mBaseMap = new AppBaseMap();
    /** 图层 id -> (覆盖物 id -> 条目) */
    private final Map<Long, Map<String, Bundle>> mLayerItems = new HashMap<>();
    /**
     * Stored until onSurfaceCreated hands it to renderInit, so it must be set before the surface
     * exists.
     */
    private int mDpi;
    /**
     * The single status snapshot, read and written under this object's lock; its winRound belongs
     * to setWinRound, and setMapStatus never overwrites it.
     */
    private MapStatus mMapStatus = new MapStatus();
    private int mMapTheme;
    private int mMapScene;
    private boolean mMovedMap;
    private boolean m3DGestureEnable = true;
    private boolean mOverlookGestureEnable = true;
    private boolean mMapClickEnable = true;
    private boolean mDoubleClickZoom = true;
    private MapViewListener mMapViewListener;
    private CaptureMapListener mCaptureMapListener;
    /**
     * One shared monitor, so overlapping gestures overwrite each other's start level and start
     * time.
     */
    private final GestureMonitor mGestureMonitor = new GestureMonitor();

    /**
     * 一次手势操作的统计：记下开始时的级别与时间，结束时给出 "起始级别,结束级别,耗时ms,是否无效"
     */
    public class GestureMonitor {
        private float mStartLevel;
        private long mStartTime;

        /**
         * Records the level and wall-clock time at which the gesture began, for stop to compare
         * against.
         */
        public void start(float level) {
            mStartLevel = level;
            mStartTime = System.currentTimeMillis();
        }

        public String stop(boolean invalid) {
            // Reads the current zoom level at call time; for example, start(12) followed 350 ms
            // later at level 14 by stop(false) gives "12.0,14.0,350,0".
            return mStartLevel + "," + getZoomLevel() + "," + (System.currentTimeMillis() - mStartTime) + "," + (invalid ? 1 : 0);
        }
    }

    public MapController() {
        // Each controller creates its own engine instance at construction, so two views never
        // share one unless createByDuplicateAppBaseMap is called.
        mBaseMap.Create();
    }

    /**
     * True when the engine reports an object (such as a popup) at the screen point.
     */
    public boolean isPressedOnPopup(int x, int y) {
        // Any non-null id from the engine for that screen point counts as a hit.
        return mBaseMap.GetNearlyObjID(-1, x, y, 0) != null;
    }

    public AppBaseMap getBaseMap() {
        return mBaseMap;
    }

    void setDpi(int dpi) {
        mDpi = dpi;
    }

    /**
     * 底图改为地图 mapId 的副本（共用其数据）
     */
    public void createByDuplicateAppBaseMap(long mapId) {
        mBaseMap.CreateDuplicate(mapId);
    }

    public long getMapId() {
        return mBaseMap.GetId();
    }

    /**
     * 当前状态的副本；地理范围由中心点、级别与屏幕范围算出（18 级时 1 像素为 1 个墨卡托单位）
     */
    public synchronized MapStatus getMapStatus() {
        // Works on a copy, so callers may change the returned status freely without touching the
        // stored one.
        MapStatus status = mMapStatus.copy();
        // Mercator units per pixel; at level 16 this is 2^(18-16) = 4.
        double unit = Math.pow(2, 18 - status.level);
        MapStatus.WinRound win = status.winRound;
        // Half the screen width in pixels times units per pixel on each side of the centre; a 1080
        // px wide screen at level 16 spans 540 * 4 = 2160 units left and right of centerPtX.
        status.geoRound.left = (long) (status.centerPtX - (win.right - win.left) / 2.0 * unit);
        status.geoRound.right = (long) (status.centerPtX + (win.right - win.left) / 2.0 * unit);
        status.geoRound.bottom = (long) (status.centerPtY - (win.bottom - win.top) / 2.0 * unit);
        // Top lies above the centre (centerPtY plus half the height), so Mercator y grows upward,
        // unlike screen y.
        status.geoRound.top = (long) (status.centerPtY + (win.bottom - win.top) / 2.0 * unit);
        return status;
    }

    /**
     * 级别改变时在事件总线上发出 MapZoomUpdateEvent（比例尺随之更新）
     */
    public synchronized void setMapStatus(MapStatus status) {
        // Compared before the stored status is replaced, since that replacement would hide any
        // level change.
        boolean zoomed = status.level != mMapStatus.level;
        // The screen size set by setWinRound is kept, and the caller's winRound is ignored so a
        // stale status cannot shrink the view.
        MapStatus.WinRound win = mMapStatus.winRound;
        mMapStatus = status.copy();
        mMapStatus.winRound = win;
        // Only these seven values reach the engine; hasAnimation, winRound and geoRound are never
        // sent.
        Bundle bundle = new Bundle();
        bundle.putFloat("level", status.level);
        bundle.putFloat("rotation", status.rotation);
        bundle.putInt("overlooking", status.overlooking);
        bundle.putDouble("centerptx", status.centerPtX);
        bundle.putDouble("centerpty", status.centerPtY);
        bundle.putFloat("xoffset", status.xOffset);
        bundle.putFloat("yoffset", status.yOffset);
        mBaseMap.SetMapStatus(bundle);
        // Posted after the engine update, so listeners that read the level see the new value.
        if (zoomed) {
            BMEventBus.getInstance().post(new MapZoomUpdateEvent());
        }
    }

    /**
     * 引擎不播放动画，直接设为目标状态
     */
    public void setMapStatusWithAnimation(MapStatus status, int duration) {
        // The duration is dropped; the status applies at once, which is why isMapAnimationRunning
        // is always false.
        setMapStatus(status);
    }

    /**
     * Called from the view's onSizeChanged; getMapStatus's geographic bounds and getScreenWidth
     * depend on it.
     */
    synchronized void setWinRound(int width, int height) {
        mMapStatus.winRound.left = 0;
        mMapStatus.winRound.top = 0;
        mMapStatus.winRound.right = width;
        mMapStatus.winRound.bottom = height;
    }

    public GestureMonitor getGestureMonitor() {
        return mGestureMonitor;
    }

    public MapViewListener getMapViewListener() {
        return mMapViewListener;
    }

    public void setMapViewListener(MapViewListener listener) {
        mMapViewListener = listener;
    }

    public void setCaptureMapListener(CaptureMapListener listener) {
        mCaptureMapListener = listener;
    }

    /**
     * 引擎把当前画面存成图片，结果经 CaptureMapListener 告知
     */
    public void saveScreenToLocal(String path) {
        // The listener, if set, is told of both success and failure; with none set, the result is
        // dropped.
        boolean ok = mBaseMap.SaveScreenToLocal(path);
        if (mCaptureMapListener != null) {
            mCaptureMapListener.onGetCaptureMap(ok);
        }
    }

    public String getCityInfoByID(int cityId) {
        return mBaseMap.GetCityInfoByID(cityId);
    }

    public int getVMPMapCityCode() {
        return mBaseMap.GetVMPMapCityCode();
    }

    /**
     * 定位到该墨卡托点时的合适级别，引擎没有该处数据时为 -1
     */
    public int getScaleLevel(int x, int y) {
        return mBaseMap.GetScaleLevel(x, y);
    }

    /**
     * 让 bound（"left"/"bottom"/"right"/"top"，墨卡托）恰好放进 width x height 像素的级别，限在 3..21 级
     */
    public float getZoomToBound(Bundle bound, int width, int height) {
        // Absolute differences, so swapped corners give the same span.
        double dx = Math.abs(bound.getInt("right") - bound.getInt("left"));
        double dy = Math.abs(bound.getInt("top") - bound.getInt("bottom"));
        // The larger per-pixel need wins, so both axes fit; a 2000 x 1000 unit bound in a 1000 x
        // 500 px view needs 2 units per pixel.
        double unit = Math.max(dx / width, dy / height);
        // Inverts unit = 2^(18 - level): 2 units per pixel gives 18 - 1 = level 17.
        float level = (float) (18 - Math.log(unit) / Math.log(2));
        // An empty bound on a sized view gives unit 0, so log is negative infinity, the level is
        // positive infinity and the result clamps to 21.
        return Math.max(3, Math.min(21, level));
    }

    public void SetStyleMode(int mode) {
        mBaseMap.SetStyleMode(mode);
    }

    public int getSceneLayerScene() {
        return mMapScene;
    }

    public int getSceneLayerTheme() {
        return mMapTheme;
    }

    public boolean isMovedMap() {
        return mMovedMap;
    }

    void setMovedMap(boolean moved) {
        mMovedMap = moved;
    }

    public void set3DGestureEnable(boolean enable) {
        m3DGestureEnable = enable;
    }

    public void setOverlookGestureEnable(boolean enable) {
        mOverlookGestureEnable = enable;
    }

    public void setMapClickEnable(boolean enable) {
        mMapClickEnable = enable;
    }

    public void setDoubleClickZoom(boolean enable) {
        mDoubleClickZoom = enable;
    }

    public void showBaseIndoorMap(boolean show) {
        mBaseMap.ShowBaseIndoorMap(show);
    }

    public float getZoomLevel() {
        return mMapStatus.level;
    }

    public synchronized int getScreenWidth() {
        // Zero until the view has been measured and setWinRound has run.
        return mMapStatus.winRound.right - mMapStatus.winRound.left;
    }

    /**
     * 每像素代表的米数：18 级时为 1，每低一级加倍
     */
    public double getZoomUnitsInMeter() {
        // Level 16 gives 4 metres per pixel and level 19 gives 0.5; fractional levels give values
        // in between.
        return Math.pow(2, 18 - getZoomLevel());
    }

    public double getAdapterZoomUnitsEx() {
        return getZoomUnitsInMeter();
    }

    /**
     * 比例尺长度（米）：不超过 50 像素在该级别所代表距离的最大 1、2、5 倍 10 的幂
     */
    public static int getScaleDis(int level) {
        // Distance covered by 50 pixels at this level; level 16 gives 50 * 4 = 200.
        double raw = 50 * Math.pow(2, 18 - level);
        int unit = 1;
        // Raises unit to the largest power of ten not above raw; the long product keeps the test
        // itself from overflowing.
        while (unit * 10L <= raw) {
            unit *= 10;
        }
        // Picks 5, 2 or 1 times unit: raw 200 gives unit 100 and returns 200, raw 3200 (level 12)
        // returns 2000, and raw 50 (level 18) returns 50.
        return raw >= 5 * unit ? 5 * unit : raw >= 2 * unit ? 2 * unit : unit;
    }

    /**
     * 状态设置即刻生效，没有进行中的动画
     */
    public boolean isMapAnimationRunning() {
        return false;
    }

    /**
     * 引擎室内条数据中的聚焦建筑；没有聚焦的室内图时为 null
     */
    public IndoorMapInfo getFocusedBaseIndoorMapInfo() {
        // The engine fills the bundle; a missing "uid" key means no building has focus.
        Bundle bundle = new Bundle();
        mBaseMap.getMapBarData(bundle);
        if (!bundle.containsKey("uid")) {
            return null;
        }
        return new IndoorMapInfo(bundle.getString("uid"), bundle.getString("curfloor"), bundle.getInt("indoortype"));
    }

    public void startIndoorAnimation() {
        mBaseMap.startIndoorAnimation();
    }

    public int getMapTheme() {
        return mMapTheme;
    }

    public int getMapScene() {
        return mMapScene;
    }

    /**
     * Cached before the engine call so getMapScene and getSceneLayerScene answer without querying
     * the engine.
     */
    public void setMapScene(int scene) {
        mMapScene = scene;
        mBaseMap.setMapScene(scene);
    }

    /**
     * Theme and scene are cached together; extra goes only to the engine.
     */
    public void setMapThemeScene(int theme, int scene, Bundle extra) {
        mMapTheme = theme;
        mMapScene = scene;
        mBaseMap.setMapThemeScene(theme, scene, extra);
    }

    /**
     * Requests may wrap the item in a "param" bundle; without one, the bundle itself is the item.
     */
    private static Bundle target(Bundle bundle) {
        Bundle param = bundle.getBundle("param");
        return param != null ? param : bundle;
    }

    /**
     * Creates a layer's map on first use; LinkedHashMap keeps items in insertion order, and
     * re-putting an id keeps its original place.
     */
    private synchronized Map<String, Bundle> items(long layer) {
        Map<String, Bundle> map = mLayerItems.get(layer);
        if (map == null) {
            map = new LinkedHashMap<>();
            mLayerItems.put(layer, map);
        }
        return map;
    }

    /**
     * 条目按其 "id" 存入 "layer_addr" 指定的图层，随后刷新该图层
     */
    public void addOneOverlayItem(Bundle bundle) {
        // A repeated id replaces the earlier entry in its original position rather than adding a
        // duplicate.
        Bundle item = target(bundle);
        long layer = item.getLong("layer_addr");
        items(layer).put(item.getString("id"), item);
        // The engine refreshes the layer only after the entry is stored.
        mBaseMap.UpdateLayers(layer);
    }

    public void updateOneOverlayItem(Bundle bundle) {
        // Same path as add: an existing id is overwritten, and a new one is inserted.
        addOneOverlayItem(bundle);
    }

    public void removeOneOverlayItem(Bundle bundle) {
        Bundle item = target(bundle);
        // An unknown layer gets an empty map created, and an unknown id changes nothing.
        items(item.getLong("layer_addr")).remove(item.getString("id"));
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder, int format, int width, int height) {
        // The engine draws into the holder's surface at the given size, using the density stored
        // by setDpi.
        mBaseMap.renderInit(width, height, holder.getSurface(), mDpi);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onDrawFrame(Object renderThread) {
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
    }
}
