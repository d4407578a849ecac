/*
 * Lazily creates the one BaiduMapSurfaceView from the application context, restoring the last
 * saved status, and moves that same view between page containers. A latch lets other threads block
 * until the view exists. The view's level, rotation, overlook and center are saved to the
 * "map_view" preferences under an optional key prefix, and restored only at creation.
 */
package com.baidu.mapframework.common.mapview;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.config.Preferences;

import java.util.concurrent.CountDownLatch;

/**
 * Holds the one home map view of the app: creates it, moves it between page containers and keeps
 * its last map status across launches.
 */
public class MapViewFactory {

    /**
     * Volatile so the double-checked creation in getMapView() publishes a fully built view to
     * other threads.
     */
    private volatile BaiduMapSurfaceView mMapView;
    /**
     * Counted down exactly once, when the view is first created, which releases every
     * waitforMapViewInit() caller.
     */
    private final CountDownLatch mInitLatch = new CountDownLatch(1);
    private final Preferences mPreferences;

    public static MapViewFactory getInstance() {
        return Holder.instance;
    }

    private MapViewFactory() {
        mPreferences = Preferences.build(AppContextProvider.getAppContext(), "map_view");
    }

    public BaiduMapSurfaceView getMapView() {
        if (mMapView == null) {
            synchronized (this) {
                if (mMapView == null) {
                    BaiduMapSurfaceView view = new BaiduMapSurfaceView(AppContextProvider.getAppContext());
                    // Status is restored before the view is published, so no caller sees it with
                    // default status once saved values exist.
                    restoreMapStatus(view, "");
                    // The field is assigned only after setup, so the unsynchronized null check
                    // above never returns a half-initialized view.
                    mMapView = view;
                    mInitLatch.countDown();
                }
            }
        }
        return mMapView;
    }

    /**
     * The view if it exists, else null.
     */
    public BaiduMapSurfaceView getCachedMapView() {
        return mMapView;
    }

    /**
     * Just forces creation, so it can be called early to avoid creating the view on first use.
     */
    public void preCreateMapViewInstance() {
        getMapView();
    }

    /**
     * Creates the view on the main thread once the launch no longer waits for it.
     */
    public void initDelayed() {
        // If the view already exists by the time this runs, getMapView() simply returns it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getMapView();
            }
        });
    }

    public void waitforMapViewInit() {
        try {
            // This blocks until some thread calls getMapView(). If nothing ever does, it waits
            // forever.
            mInitLatch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers can still see the interruption. The method
            // then returns without a view guaranteed.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Mode 0 moves the view into the container, mode 1 takes it out of the container.
     */
    public void relayoutMapView(ViewGroup container, int mode) {
        BaiduMapSurfaceView view = getMapView();
        ViewGroup parent = (ViewGroup) view.getParent();
        // Adding the view at index 0 places it first among the container's children, beneath the
        // others in drawing order. It is first removed from any other parent, since a view can
        // have only one.
        if (mode == 0) {
            if (parent == container) {
                return;
            }
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(view, 0);
        } else if (mode == 1 && parent == container && container != null) {
            container.removeView(view);
        }
    }

    /**
     * -1 for a side means it fills its parent.
     */
    public void changeMapViewWidthHeight(int width, int height) {
        BaiduMapSurfaceView view = getMapView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view that has no layout params yet gets fresh ones. Either way, setLayoutParams
            // makes the new size take effect.
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    // the map data is served by the map engine, which runs its own threads
    public void startDataEngineThread() {
    }

    // the map engine keeps no cache of its own to flush
    public void saveMapCache() {
    }

    public void saveMapStatus() {
        saveMapStatus("");
    }

    public void saveBaseModeMapStatus() {
        saveMapStatus("base_mode_");
    }

    private void saveMapStatus(String prefix) {
        // Nothing is saved if the view was never created. This check never triggers creation.
        if (mMapView == null) {
            return;
        }
        MapStatus status = mMapView.getMapStatus();
        mPreferences.putFloat(prefix + "level", status.level);
        mPreferences.putFloat(prefix + "rotation", status.rotation);
        mPreferences.putInt(prefix + "overlooking", status.overlooking);
        // The center is stored as a string so the double coordinates keep full precision instead
        // of being narrowed to float.
        mPreferences.putString(prefix + "center_x", String.valueOf(status.centerPtX));
        mPreferences.putString(prefix + "center_y", String.valueOf(status.centerPtY));
    }

    private void restoreMapStatus(BaiduMapSurfaceView view, String prefix) {
        // The saved level key marks that a save happened. Without it the view keeps its default
        // status.
        if (!mPreferences.contains(prefix + "level")) {
            return;
        }
        MapStatus status = view.getMapStatus();
        status.level = mPreferences.getFloat(prefix + "level", status.level);
        status.rotation = mPreferences.getFloat(prefix + "rotation", status.rotation);
        status.overlooking = mPreferences.getInt(prefix + "overlooking", status.overlooking);
        // A missing center key parses as 0.
        status.centerPtX = Double.parseDouble(mPreferences.getString(prefix + "center_x", "0"));
        status.centerPtY = Double.parseDouble(mPreferences.getString(prefix + "center_y", "0"));
        view.setMapStatus(status);
    }

    private static class Holder {
        static final MapViewFactory instance = new MapViewFactory();
    }
}
