/*
 * Draws turn-point markers along a route on the shared map view, each a snapshot of a layout with
 * two icons and a text picked from the point's turn type. initAllItems records the points in
 * trafficPoints, builds one marker per point and installs a tap listener; updateItems rebuilds all
 * markers from trafficPoints so that at most one, the focused index, shows its text. focusIndex
 * and focusPassed remember the last focus so identical updates can be skipped. markRefreshing sets
 * a pending flag that a delayed task clears, and isRefreshing exposes it.
 */
package com.baidu.wnplatform.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.walknavi.ui.model.WNavR;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;

import logging.Cog;

import java.util.ArrayList;

public class TrafficOverlay extends ItemizedOverlay {

    private static class InstanceHolder {
        static final TrafficOverlay instance = new TrafficOverlay();
    }

    public static TrafficOverlay getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Stored by initAllItems and reused by updateItems to inflate markers.
     */
    private Context context;
    private TrafficTapListener tapListener;

    public TrafficTapListener getTapListener() {
        return tapListener;
    }

    /**
     * Taken from the factory when the singleton is built; show, hide, attach and isHidden use this
     * reference.
     */
    private BaiduMapSurfaceView mapSurfaceView = MapViewFactory.getInstance().getMapView();

    /**
     * Views of the most recent createMarkerDrawable call, replaced on each call.
     */
    private TextView textView;
    private ImageView upIcon;
    private ImageView downIcon;
    private View layoutView;

    /**
     * Builds the marker bitmap from resource ids; the text is always set and hasText only toggles
     * its visibility. Any exception returns null, and addItem then adds nothing.
     */
    private Drawable createMarkerDrawable(Context context, int upImgId, int downImgId, int textId, boolean hasText) {
        try {
            layoutView = ((Activity) context).getLayoutInflater().inflate(
                    2131559420, null);

            textView = (TextView) layoutView.findViewById(2130841653);
            textView.setText(textId);
            if (hasText) {
                textView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, keeps the text's space, so focused and unfocused markers
                // have the same bitmap size and the same anchor point.
                textView.setVisibility(View.INVISIBLE);
            }

            upIcon = (ImageView) layoutView.findViewById(2130840318);
            upIcon.setImageResource(upImgId);

            downIcon = (ImageView) layoutView.findViewById(2130840317);
            downIcon.setImageResource(downImgId);

            // render the inflated layout into a bitmap used as the marker
            layoutView.setDrawingCacheEnabled(true);
            final int unspecified = View.MeasureSpec.UNSPECIFIED;
            int builtSpec = View.MeasureSpec
                    .makeMeasureSpec(unspecified, unspecified);
            layoutView.measure(builtSpec, builtSpec);
            layoutView.layout(0, 0, layoutView.getMeasuredWidth(),
                    layoutView.getMeasuredHeight());
            layoutView.buildDrawingCache();
            Bitmap captureviewBmp = layoutView.getDrawingCache();

            return new BitmapDrawable(captureviewBmp);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private TrafficOverlay(){
        super(null, MapViewFactory.getInstance().getMapView());
    }

    /**
     * Registers the overlay once; a no-op without a map view or when it is already registered.
     */
    public void attach() {
        if (mapSurfaceView == null) {
            return;
        }
        MapSurfaceView view = mapSurfaceView;
        if (view.getOverlays().contains(this)) {
            return;
        }
        view.addOverlay(this);
    }

    /**
     * Removes markers only; the overlay stays registered, so isHidden still returns false
     * afterwards.
     */
    public void clear() {
        this.removeAll();
    }

    public void setTapListener(TrafficTapListener listener) {
        tapListener = listener;
    }


    /**
     * Set by the tap listener through markRefreshing; read through isRefreshing.
     */
    private boolean pending = false;

    public boolean isRefreshing() {
        return pending;
    }

    // sets the flag and clears it again after 5 seconds
    public void markRefreshing() {
        // Each call schedules its own clearing task, so with two calls three seconds apart the
        // first task clears the flag only two seconds after the second call.
        pending = true;
        LooperTask task = new LooperTask(5000L) {

            @Override
            public void run() {
                pending = false;
            }
        };

        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, task,
                ScheduleConfig.forData());
    }

    public void show(){
    	// Skips registration in default mode with flag 2 set; otherwise adds the overlay if
    	// missing and refreshes on every call.
    	if(NaviSettings.getInstance().isDefaultMode() && NaviSettings.getInstance().isFlag2Set()){
    		return;
    	}    	
        if (mapSurfaceView == null) {
            return;
        }
        MapSurfaceView view = mapSurfaceView;
            if (!view.getOverlays().contains(this)) {
            	view.addOverlay(this);
            }
        view.refresh(this);
    }

    /** Not on the map. */
    public boolean isHidden() {
        return mapSurfaceView == null || !mapSurfaceView.getOverlays().contains(this);
    }

    /**
     * Only clears markers; it does not unregister the overlay.
     */
    public void hide(){
        if (mapSurfaceView == null) {
            return;
        }
        clear();
    }

    
    
    
    /**
     * Last focus applied by updateItems; -1 means none, and initAllItems resets it to -1.
     */
    private boolean focusPassed = false;
    private int focusIndex = -1;
    /**
     * Points from the last initAllItems in input order; updateItems rebuilds from this list, so
     * marker indices match list indices.
     */
    private ArrayList<TrafficPoint> trafficPoints = new ArrayList<TrafficPoint>();

    public class TrafficPoint
    {
        public int lng;
        public int lat;
        public int turnType;

        /**
         * Argument order is latitude, longitude, turn type.
         */
        public TrafficPoint(int a_lat, int a_lng, int a_type) {
            lng = a_lng;
            lat = a_lat;
            turnType = a_type;
        }
    }
    
    /**
     * Returns true for exactly eleven facility type codes and false for every other value.
     */
    public boolean facilityTypeIsWalkKind(int facilityType) {
        switch (facilityType) {
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 56:
            case 65:
            case 66:
            case 67:
            case 68:
                return true;
            default:
                return false;
        }
    }

    /**
     * The three arrays are read in parallel up to lat.length, so lng and type must be at least
     * that long. Returns without change when the base map view is null.
     */
    public void initAllItems(Context context, int lat[], int lng[], int type[]) {
        if (mMapView == null) {
            return;
        }
        // Reset so the first updateItems after a reload is not skipped as a repeat.
        focusIndex = -1;
        this.context = context;
        Bundle tmp = new Bundle();

        removeAll();
        trafficPoints.clear();
        // The Bundle is reused; every key addItem reads is rewritten on each pass, and every
        // marker starts unfocused.
        for (int i = 0; i < lat.length; i++) {
            tmp.putDouble("x", lat[i]);
            tmp.putDouble("y", lng[i]);
            // The first array slot is used as the up icon and the second as the down icon.
            int[] ids = WNavR.getTrafficIconByTurnType(type[i]);
            tmp.putInt("upResId", ids[0]);
            tmp.putInt("downResId", ids[1]);
            tmp.putInt("textResId", WNavR.getTrafficTextByTurnType(type[i]));
            tmp.putBoolean("focus", false);
            trafficPoints.add(new TrafficPoint(lat[i], lng[i], type[i]));
            addItem(context, tmp);
        }
        // A tap rebuilds all markers with the tapped one focused, forcing the rebuild even if it
        // was already focused, then sets the pending flag and sends a statistic chosen by mode.
        setTapListener(new TrafficTapListener() {

            @Override
            public boolean onTap(int index) {
                updateAllItems(index, true);
                markRefreshing();
                if(NaviSettings.getInstance().isDefaultMode()){
                    FootStatistics.getInstance().sendFootEvent("FootNaviPG.footTypeClick");
                }
                else if(NaviSettings.getInstance().isSpecialMode()){
                    FootStatistics.getInstance().sendFootEvent("BikeNaviPG.bikeTypeClick");
                }
                return true;
            }
        });
        show();
    }

    /**
     * The tap listener gets first claim; false from it, or no listener, passes the tap to the base
     * overlay.
     */
    @Override
    public final boolean onTap(int index) {
        if (tapListener != null && tapListener.onTap(index)) {
            return true;
        }
        return super.onTap(index);
    }

    /**
     * Rebuilds every marker, but returns early when index and passed equal the cached focus and
     * forceRefresh is false; e.g. with focus 2 not passed, updateItems(2, false, false) returns at
     * once.
     */
    public void updateItems(int index, boolean passed, boolean forceRefresh) {
        Cog.d("traffic updateAllItems:" + index + "pass:" + passed);
        if (index == focusIndex && passed == focusPassed && !forceRefresh) {
            return;
        }
        removeAll();

        Bundle tmp = new Bundle();
        for (int j = 0; j < trafficPoints.size(); j++) {
            TrafficPoint trafficPoint = trafficPoints.get(j);
            tmp.putDouble("x", trafficPoint.lat);
            tmp.putDouble("y", trafficPoint.lng);
            int[] ids = WNavR.getTrafficIconByTurnType(trafficPoint.turnType);
            tmp.putInt("upResId", ids[0]);
            tmp.putInt("downResId", ids[1]);
            tmp.putInt("textResId", WNavR.getTrafficTextByTurnType(trafficPoint.turnType));
            // Only the item at index gets its text, and only when not passed; index -1 or passed
            // true draws every marker without text.
            if (index == j && !passed) {
                tmp.putBoolean("focus", true);
            } else {
                tmp.putBoolean("focus", false);
            }
            addItem(context, tmp);
        }
        // The cache is left unchanged for index -1, so later calls still compare against the
        // previous focus.
        if (index != -1) {
            focusIndex = index;
            focusPassed = passed;
        }
        show();
    }

    /**
     * Passes false as passed and its own second argument as forceRefresh, so the focused item
     * always shows its text and a true argument rebuilds even an unchanged focus.
     */
    public void updateAllItems(int index, boolean passed) {
    	updateItems(index, false, passed);
    }

    /**
     * Reads keys x, y, upResId, downResId, textResId and focus from the Bundle; y becomes the
     * first GeoPoint argument and x the second, and focus decides whether the text is visible.
     */
    public void addItem(Context context, Bundle bundle) {
        double lng = bundle.getDouble("x");
        double lat = bundle.getDouble("y");
        int upResId = bundle.getInt("upResId");
        int downResId = bundle.getInt("downResId");
        int textResId = bundle.getInt("textResId");
        boolean hasText = bundle.getBoolean("focus");

        GeoPoint point = new GeoPoint(lat, lng);
        OverlayItem item = new OverlayItem(point, "", "");
        item.setAnchor(0.1f, 0.75f);
        Drawable drawable = createMarkerDrawable(context, upResId, downResId, textResId, hasText);
        Cog.d("traffic addItem:" + drawable);
        if (drawable != null) {
            item.setMarker(drawable);
            item.setCoordType(OverlayItem.CoordType.CoordType_BD09);
            this.addItem(item);
        }
    }

    /**
     * Installed through setTapListener; returning true marks the tap as handled.
     */
    public interface TrafficTapListener {
        boolean onTap(int index);
    }
}
