/*
 * Keeps the segment browse state in static fields shared by the whole process, so every caller
 * sees one route at a time and clean must run before another route is loaded. Models are recorded
 * as they become current. The sorted map lets the lowest and highest uid stand for the route's
 * start and end. The current step's remaining length and the screen width combine into the
 * on-screen width of the current step's view.
 */
package com.baidu.quareto.segmentbrowse;

import android.app.Activity;

import com.baidu.quareto.segmentbrowse.widget.DensityUtil;

import java.util.TreeMap;

/**
 * State of the segment browse: the step models by uid, the current step, the show mode and the
 * remaining length of the current step.
 */
public class WSegmentBrowseUtil {
    /**
     * Screen width in pixels, set from outside; until it is set it is 0, and every width derived
     * from it is 0.
     */
    public static int mScreenWidth;

    /**
     * Sorted by uid, so firstKey and lastKey are the lowest and highest uid seen; a repeated uid
     * replaces the earlier model.
     */
    private static final TreeMap<Integer, WRouteMessageModel> models = new TreeMap<>();
    private static WRouteMessageModel curModel;
    private static WRouteShowMode routeShowMode;
    private static int curUid = -1;
    private static int remainWidth;

    public static void clean() {
        models.clear();
        curModel = null;
        routeShowMode = null;
        curUid = -1;
        remainWidth = 0;
    }

    /**
     * Makes the model current and records it under its uid in one step, so
     * getRouteMessageModelByUid can find it later.
     */
    public static void setCurRouteMessageModel(WRouteMessageModel model) {
        curModel = model;
        models.put(model.getUid(), model);
    }

    public static WRouteMessageModel getCurRouteMessageModel() {
        return curModel;
    }

    public static WRouteMessageModel getRouteMessageModelByUid(int uid) {
        return models.get(uid);
    }

    public static void setCurUid(int uid) {
        curUid = uid;
    }

    public static int getCurUid() {
        return curUid;
    }

    public static int getStartId() {
        return models.isEmpty() ? -1 : models.firstKey();
    }

    public static int getFinalId() {
        return models.isEmpty() ? -1 : models.lastKey();
    }

    public static void setRouteShowMode(WRouteShowMode mode) {
        routeShowMode = mode;
    }

    public static WRouteShowMode getRouteShowMode() {
        return routeShowMode;
    }

    public static void setRemainWidth(int width) {
        remainWidth = width;
    }

    /** Share of the current step still ahead, or -1 when the step length is unknown. */
    public static float getCurRouteRatio() {
        if (curModel == null || curModel.getStepLength() <= 0) {
            return -1;
        }
        // Clamped to 1 so that a remainder past the step length never widens the view beyond the
        // screen. For example, 50 left of a 200 step gives 0.25, and 300 left of 200 gives 1.
        return Math.min(1f, (float) remainWidth / curModel.getStepLength());
    }

    public static int getCurRouteWidth() {
        float ratio = getCurRouteRatio();
        // With no known ratio the view takes the whole screen; otherwise a ratio of 0.25 on a 1080
        // pixel screen gives 270.
        return ratio == -1 ? mScreenWidth : (int) (ratio * mScreenWidth);
    }

    /** Width of the previous step's view, which spans the screen. */
    public static int getLastRouteLength() {
        return mScreenWidth;
    }

    /**
     * Allows one character per 20 dp of screen width: 1080 pixels at density 3 gives 60 pixels per
     * character, so 18 characters.
     */
    public static int getMaxCharNumPerGuideLine(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels / DensityUtil.dip2px(activity, 20);
    }

    public static void setMapHighLightByUid(int uid) {
        // Looks the uid up among recorded models, so an unknown uid leaves no current model;
        // curUid is not changed here.
        curModel = models.get(uid);
    }
}
