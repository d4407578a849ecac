/*
 * Builds the JSON that an overlay layer uses to draw a route result: a dataset array holding each
 * added geometry's data plus start and end node markers, followed by route animation settings. The
 * JSON is cached through setData and rebuilt in getData only when isNeedUpdate is set, which
 * adding or removing a geometry, setData and forceUpdate do. With hasTrack false the dataset is
 * empty and no animation keys are written. The geometry list is guarded by its own monitor, while
 * the start point, end point and track flag are plain fields read at rebuild time.
 */
package com.baidu.platform.comapi.map;

import android.view.WindowManager;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WBNaviResultOverlay extends InnerOverlay {
    private static final String TAG;
    private int mWidth;
    private int mHeight;
    public static final int GCJ02 = 0;
    public static final int BD09MC = 1;
    private static final int MASK_COLOR = -1308622848;
    private static final int TY_MASK = 3200;
    private static final int WIDTH_BUFFER = 200;
    private static final int HEIGHT_BUFFER = 800;
    private static final int MAX_LEVEL = 22;
    private static final int MIN_LEVEL = 3;
    public static final int START_NODE_STYLE = 356;
    public static final int END_NODE_STYLE = 357;
    private JsonBuilder mJsonBuilder;
    private final List<Geometry> geometryList = new ArrayList();
    private boolean hasTrack;
    private boolean isNeedUpdate;
    private Point mStartPoint;
    private Point mEndPoint;
    private int mNodeCount;

    /**
     * Stores the display's width and height from the window service at construction. The
     * map-taking constructor differs only in passing the map to the base class.
     */
    public WBNaviResultOverlay() {
        super(36);
        this.hasTrack = false;
        this.isNeedUpdate = true;
        WindowManager windowManager = (WindowManager)AppContextProvider.c().getSystemService("window");
        this.mWidth = windowManager.getDefaultDisplay().getWidth();
        this.mHeight = windowManager.getDefaultDisplay().getHeight();
    }

    public WBNaviResultOverlay(AppBaseMap map) {
        super(36, map);
        this.hasTrack = false;
        this.isNeedUpdate = true;
        WindowManager windowManager = (WindowManager)AppContextProvider.c().getSystemService("window");
        this.mWidth = windowManager.getDefaultDisplay().getWidth();
        this.mHeight = windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * Serializes a point as a two-element array [x, y] of doubles.
     */
    static String pointToJson(Point point) {
        JsonBuilder builder = new JsonBuilder();
        builder.arrayValue();
        builder.value(point.getDoubleX());
        builder.value(point.getDoubleY());
        builder.endArrayValue();
        return builder.getJson();
    }

    /**
     * A duplicate, judged by equals, is rejected with false and leaves the update flag as it was;
     * a new geometry marks the data stale.
     */
    public boolean addGeometry(Geometry geometry) {
        synchronized(this.geometryList) {
            if (this.geometryList.contains(geometry)) {
                return false;
            } else {
                this.isNeedUpdate = this.geometryList.add(geometry);
                return this.isNeedUpdate;
            }
        }
    }

    @Override
    public void clear() {
        synchronized(this.geometryList) {
            this.geometryList.clear();
        }

        super.clear();
    }

    /**
     * Marks the cache stale before calling UpdateOverlay, so the next getData rebuilds the JSON.
     */
    public void forceUpdate() {
        this.isNeedUpdate = true;
        this.UpdateOverlay();
    }

    @Override
    public String getData() {
        // The rebuild holds the list lock so geometries cannot change during serialization.
        if (this.isNeedUpdate) {
            synchronized(this.geometryList) {
                this.mJsonBuilder = new JsonBuilder();
                this.mJsonBuilder.object();
                this.mJsonBuilder.key("dataset").arrayValue();
                if (this.hasTrack) {
                    Iterator<Geometry> iterator = this.geometryList.iterator();

                    while(iterator.hasNext()) {
                        Geometry geometry = iterator.next();
                        this.mJsonBuilder.objectValue(geometry.getData());
                    }

                    // Nodes come after all the geometries, start before end, so their "in" indexes
                    // are consecutive.
                    this.addRouteStartNode();
                    this.addRouteEndNode();
                }

                this.mJsonBuilder.endArrayValue();
                if (this.hasTrack) {
                    this.mJsonBuilder.key("isNeedRouteAnimate").value(1);
                    this.mJsonBuilder.key("delayTime").value(0);
                    this.mJsonBuilder.key("durationTime").value(250);
                    this.mJsonBuilder.key("startValue").value(0.0D);
                    this.mJsonBuilder.key("endValue").value(1.0D);
                    this.mJsonBuilder.key("easingCurve").value(2);
                }

                this.mJsonBuilder.endObject();
                // setData sets isNeedUpdate to true, so the flag has to be cleared after this
                // call, not before it.
                this.setData(this.mJsonBuilder.getJson());
                this.isNeedUpdate = false;
                SwitchableLog.f(TAG, "getData() mask render json:" + this.mJsonBuilder.getJson());
            }
        }

        return super.getData();
    }

    /**
     * A missing start point is written as (0, 0).
     */
    private void addRouteStartNode() {
        this.mJsonBuilder.object();
        this.mJsonBuilder.key("ud").value("");
        this.mJsonBuilder.key("ty").value(1);
        this.mJsonBuilder.key("nst").value(START_NODE_STYLE);
        this.mJsonBuilder.key("fst").value(START_NODE_STYLE);
        this.mJsonBuilder.key("tx").value("起点");
        this.mJsonBuilder.key("in").value(this.getCurrentIndex());
        this.mJsonBuilder.key("align").value(2);
        this.mJsonBuilder.key("path").objectValue(pointToJson(this.mStartPoint == null ? new Point(0.0D, 0.0D) : this.mStartPoint));
        this.mJsonBuilder.endObject();
    }

    /**
     * A missing end point is written as (0, 0).
     */
    private void addRouteEndNode() {
        this.mJsonBuilder.object();
        this.mJsonBuilder.key("ud").value("");
        this.mJsonBuilder.key("ty").value(2);
        this.mJsonBuilder.key("nst").value(END_NODE_STYLE);
        this.mJsonBuilder.key("fst").value(END_NODE_STYLE);
        this.mJsonBuilder.key("tx").value("终点");
        this.mJsonBuilder.key("in").value(this.getCurrentIndex());
        this.mJsonBuilder.key("align").value(2);
        this.mJsonBuilder.key("path").objectValue(pointToJson(this.mEndPoint == null ? new Point(0.0D, 0.0D) : this.mEndPoint));
        this.mJsonBuilder.endObject();
    }

    /**
     * This post-increment is never reset: the first rebuild gives start 0 and end 1, the next
     * gives 2 and 3, and so on.
     */
    private int getCurrentIndex() {
        return this.mNodeCount++;
    }

    /**
     * The |= keeps a pending update when nothing was removed, rather than clearing it.
     */
    public boolean removeGeometry(Geometry geometry) {
        synchronized(this.geometryList) {
            boolean removed = this.geometryList.remove(geometry);
            this.isNeedUpdate |= removed;
            return removed;
        }
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        this.isNeedUpdate = true;
    }

    /**
     * Does not mark the data stale, so the change shows only on the next rebuild triggered
     * elsewhere.
     */
    public void setHasTrack(boolean hasTrack) {
        this.hasTrack = hasTrack;
    }

    /**
     * Like setHasTrack, this is stored without marking the data stale.
     */
    public void setmStartPoint(Point startPoint) {
        this.mStartPoint = startPoint;
    }

    public void setmEndPoint(Point endPoint) {
        this.mEndPoint = endPoint;
    }

    static {
        TAG = "WBNaviResultOverlay";
    }
}
